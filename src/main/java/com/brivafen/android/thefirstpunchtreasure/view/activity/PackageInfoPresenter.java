/*
 * Main-thread handler for the gift detail screen: it maps each message's what to an ApiAction and
 * tells PackageInfoActivity to show the package or its empty state, passing other actions to
 * BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 礼包详情界面事件处理
 * @see PackageInfoActivity
 */
public final class PackageInfoPresenter extends BaseHandler {

	final PackageInfoActivity activity;

	public PackageInfoPresenter(BaseActivity base, Context context, PackageInfoActivity activity) {
		super(base);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// what must be an ApiAction ordinal; a value outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			activity.showPackageInfo();
			break;
		case not_data:
			activity.showEmptyState();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
