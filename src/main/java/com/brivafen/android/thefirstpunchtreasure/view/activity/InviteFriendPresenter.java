/*
 * Handles the replies to the invite statistics request on the invite screen. success shows the
 * stats and not_data shows the empty view. Every other action, failures included, falls through to
 * BaseHandler's handling.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 邀请统计回调: the stats are shown once loaded, the empty view when the service has none.
 */
public final class InviteFriendPresenter extends BaseHandler {

    final InviteFriendActivity activity;

    public InviteFriendPresenter(BaseActivity base, Context context, InviteFriendActivity activity) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what must be a valid ApiAction ordinal, because any other value makes values()[...]
        // throw ArrayIndexOutOfBoundsException.
        ApiAction action = ApiAction.values()[msg.what];
        switch (action) {
            case success:
                activity.showInviteStats();
                break;
            case not_data:
                activity.showNoData();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
