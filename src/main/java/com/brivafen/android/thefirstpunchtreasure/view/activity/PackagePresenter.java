package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PackageLoader;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 礼包列表界面事件处理: the gift list and the user's own packages.
 * @see PackageActivity
 * @see MyPackageActivity
 */
public final class PackagePresenter extends BaseHandler {

	final PackageView view;

	public PackagePresenter(BaseActivity base, PackageView view, BaseActivity activity) {
		super(base);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		view.getPackages().setRequesting(false);
		view.onRefreshDone();
		switch (action) {
		case success:
			// Page 1 (or none yet) builds the list anew; a later page is appended to it.
			if (view.getPackages().getPage() <= 1) {
				view.showPackageList();
			} else {
				view.refreshList();
			}
			break;
		case not_data:
			view.showEmptyState();
			break;
		case timeout:
			view.showRequestError(new ErrorResult(((PackageLoader) msg.obj).isFresh()));
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
