/*
 * Keeps only the dialog and uses dismiss(), so unlike the cancel() listeners elsewhere, no
 * OnCancelListener on the dialog runs.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** 取消: closes the share dialog. */
final class InviteDialogCancelListener implements OnClickListener {
    final Dialog dialog;

    InviteDialogCancelListener(InviteFriendActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
