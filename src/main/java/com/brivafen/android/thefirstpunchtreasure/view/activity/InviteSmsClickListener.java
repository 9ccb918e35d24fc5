/*
 * Dismisses the share dialog and then opens InviteFriendBySMSActivity through an explicit Intent.
 * Dismissing first means the dialog is not still showing over the invite screen when the user
 * comes back.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/** 短信: opens the SMS invite. */
final class InviteSmsClickListener implements OnClickListener {
    final InviteFriendActivity activity;
    final Dialog dialog;

    InviteSmsClickListener(InviteFriendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, InviteFriendBySMSActivity.class);
        activity.startActivity(intent);
    }
}
