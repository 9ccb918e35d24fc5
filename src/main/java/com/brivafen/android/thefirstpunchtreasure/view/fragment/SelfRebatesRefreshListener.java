/*
 * Maps SelfRebatesFragment's pull gestures to self_rebates page loads on host. Pull-down passes
 * true, the same call onResume makes for a first load, and pull-up passes false. Pull-up fires
 * only in BOTH mode, which is set while the adapter is available.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.NextPageRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SelfRebatesRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final SelfRebatesFragment owner;

	SelfRebatesRefreshListener(SelfRebatesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		NextPageRequest.loadNextPage(owner.host, ApiAction.self_rebates, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		NextPageRequest.loadNextPage(owner.host, ApiAction.self_rebates, false);
	}
}
