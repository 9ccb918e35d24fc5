/*
 * Routes pull gestures on SelfAnnunciationFragment's list by its currentTab. Pull-down passes
 * true: tab 1 fetches the reward total, tab 2 loads punch records with 1013, and any other tab
 * loads rebate records with 1014. Pull-up passes false and acts only on tabs 2 and 3; on tab 1 it
 * starts no request.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RewardRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.TypedPageRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final SelfAnnunciationFragment owner;

	RecordRefreshListener(SelfAnnunciationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (owner.currentTab == 1) {
			RewardRequest.fetchReward(owner.host, ApiAction.total_annunciation);
		} else if (owner.currentTab == 2) {
			TypedPageRequest.loadPage(owner.host, 1013, ApiAction.punch_record, true);
		} else {
			TypedPageRequest.loadPage(owner.host, 1014, ApiAction.rebates_record, true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (owner.currentTab == 2) {
			TypedPageRequest.loadPage(owner.host, 1013, ApiAction.punch_record, false);
		} else if (owner.currentTab == 3) {
			TypedPageRequest.loadPage(owner.host, 1014, ApiAction.rebates_record, false);
		}
	}
}
