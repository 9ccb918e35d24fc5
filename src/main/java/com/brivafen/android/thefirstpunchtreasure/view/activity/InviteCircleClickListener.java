/*
 * Shares through the same system chooser as the WeChat friend option by calling
 * InviteWeixinClickListener.share. The share dialog is dismissed first, so it is closed before the
 * chooser opens.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/** 朋友圈: shared the same way as 微信好友. */
final class InviteCircleClickListener implements OnClickListener {
    final InviteFriendActivity activity;
    final Dialog dialog;

    InviteCircleClickListener(InviteFriendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        InviteWeixinClickListener.share(activity);
    }
}
