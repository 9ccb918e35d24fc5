/*
 * Forwards a click to the invite screen's showShareDialog, the same target as
 * InviteNumberClickListener, so both controls lead into the same share flow.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** 邀请好友: opens the share dialog. */
final class InviteFriendClickListener implements OnClickListener {
    final InviteFriendActivity activity;

    InviteFriendClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
