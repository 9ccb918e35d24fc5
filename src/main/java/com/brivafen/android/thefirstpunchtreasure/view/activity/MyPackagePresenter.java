package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.b.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.b.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.b.PackageLoader;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.view.c.PackageView;

/**
 * 我的礼包界面事件处理
 * @see MyPackageActivity
 */
public final class MyPackagePresenter extends BaseHandler {

	final PackageView view;

	final MyPackageActivity activity;

	public MyPackagePresenter(BaseActivity base, PackageView view, MyPackageActivity activity) {
		super(base);
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		PackageManager.getMine().setRequesting(false);
		activity.packageList.onRefreshComplete();
		view.onRefreshDone();
		switch (action) {
		case success:
			// Page 1 (or none yet) builds the list anew; a later page is appended to it.
			if (PackageManager.getMine().getPage() <= 1) {
				activity.showPackageList();
			} else {
				activity.refreshList();
			}
			break;
		case not_data:
			activity.showEmptyState();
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
