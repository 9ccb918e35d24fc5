/*
 * Forwards a click on the invite number to showShareDialog, exactly as InviteFriendClickListener
 * does, so either control starts the same share flow.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** 我的邀请号: opens the share dialog too. */
final class InviteNumberClickListener implements OnClickListener {
    final InviteFriendActivity activity;

    InviteNumberClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
