package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

/** 微信好友: the WeChat SDK is not in the app, so the invite text goes to the system share. */
final class InviteWeixinClickListener implements OnClickListener {
    final InviteFriendActivity activity;
    final Dialog dialog;

    InviteWeixinClickListener(InviteFriendActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /** Shares the same invite text the SMS invite sends. */
    static void share(InviteFriendActivity activity) {
        UserInfo user = UserInfo.getInstance();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.invite_friend_sms,
                user.getNick(), user.getId(), user.getInviteCode()));
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.personal_invite_friend)));
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        share(activity);
    }
}
