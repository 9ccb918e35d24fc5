/*
 * Moves the self annunciation fragment back to its first tab and fetches the total annunciation
 * data through the fragment's host. This is the same fetch the fragment starts when its view is
 * created.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.RewardRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class OverallRankingClickListener implements View.OnClickListener {
    final SelfAnnunciationFragment fragment;

    OverallRankingClickListener(SelfAnnunciationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(1);
        RewardRequest.fetchReward(fragment.host, ApiAction.total_annunciation);
    }
}
