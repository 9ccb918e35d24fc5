package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.b.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.b.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.b.PackageLoader;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.view.c.PackageView;

/**
 * 游戏礼包界面事件处理
 * @see PackageActivity
 */
public final class PackagePresenter extends BaseHandler {

	final PackageView view;

	final PackageActivity activity;

	public PackagePresenter(BaseActivity base, PackageView view, PackageActivity activity) {
		super(base);
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		PackageManager.getInstance().setRequesting(false);
		activity.packageListView.onRefreshComplete();
		view.onRefreshDone();
		switch (action) {
		case success:
			// Page 1 (or none yet) builds the list anew; a later page is appended to it.
			if (PackageManager.getInstance().getPage() <= 1) {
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
