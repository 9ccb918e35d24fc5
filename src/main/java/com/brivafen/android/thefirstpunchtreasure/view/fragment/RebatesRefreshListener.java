package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.RecordsRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down passes true, just like the first load in RebatesGameFragment.onResume(). Pull-up passes
 * false, so the two gestures request different ranges of rebate records.
 */
class RebatesRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RebatesGameFragment fragment;

    RebatesRefreshListener(RebatesGameFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        RecordsRequest.loadNextRecords(fragment.host, ApiAction.rebates_list, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        RecordsRequest.loadNextRecords(fragment.host, ApiAction.rebates_list, false);
    }

}
