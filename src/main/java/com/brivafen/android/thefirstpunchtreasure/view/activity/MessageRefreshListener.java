/*
 * Both pull directions read activity.messageType when the pull happens, so after a tab listener
 * such as MessageAlertTabListener sets it to 2, later refreshes follow that type. Every reply goes
 * to activity.repositoryCallback as success, and only the last flag differs between the two
 * directions.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ListRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the current message type from the first page, pull up loads its next page.
 */
class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		ListRequest.loadPageByType(activity.repositoryCallback, ApiAction.success, activity.messageType, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ListRequest.loadPageByType(activity.repositoryCallback, ApiAction.success, activity.messageType, false);
	}
}
