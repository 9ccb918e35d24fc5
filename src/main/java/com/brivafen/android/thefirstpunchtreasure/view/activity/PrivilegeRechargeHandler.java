/*
 * Routes PrivilegeRechargeActivity's request results: success, sent by the gift load, fills in the
 * gift, and next, sent by taking it, opens the detail screen; other actions go to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 特权兑换界面事件处理
 * @see PrivilegeRechargeActivity
 */
public final class PrivilegeRechargeHandler extends BaseHandler {

	final PrivilegeRechargeActivity activity;

	public PrivilegeRechargeHandler(PrivilegeRechargeActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what is read as an ApiAction ordinal, as the loaders send it.
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			activity.showGift();
			break;
		case next:
			activity.showTaken();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
