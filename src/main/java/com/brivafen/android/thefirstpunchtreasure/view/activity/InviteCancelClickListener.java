package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** 取消: closes the screen. */
final class InviteCancelClickListener implements OnClickListener {
    final InviteFriendActivity activity;

    InviteCancelClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
