/*
 * Maps the home list's pull gestures to page loads on host. Pulling down requests
 * ApiAction.activity with true, and pulling up requests ApiAction.activity_load_page with false.
 * Pull-up fires only while the list is in BOTH mode.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PageRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final HomeFragment owner;

	HomeRefreshListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		PageRequest.loadNextPage(owner.host, ApiAction.activity, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		PageRequest.loadNextPage(owner.host, ApiAction.activity_load_page, false);
	}
}
