/*
 * Main-thread handler for HomeActivity that routes loader replies to its four fragments. Every
 * message first ends one fragment's pull-to-refresh. The ApiAction in msg.what then picks the
 * update: a list adapter is rebuilt, empty states are shown, or a follow-up request is sent, such
 * as the next activity page or the user's ranking. A success reply fetches the ad config, and the
 * reply to that fetch opens the rebate dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ClaimRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PageRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RankingRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.SelfAnnunciationFragment;

public final class HomeActivityHandler extends BaseHandler {
    final HomeActivity activity;

    public HomeActivityHandler(HomeActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the first fragment that has not finished loading is notified
        if (!(this.activity.homeFragment == null || this.activity.homeFragment.isLoadFinished())) {
            this.activity.homeFragment.stopRefreshing();
        } else if (!(this.activity.annunciationFragment == null || this.activity.annunciationFragment.isLoadFinished())) {
            this.activity.annunciationFragment.stopRefreshing();
        } else if (!(this.activity.rebatesFragment == null || this.activity.rebatesFragment.isLoadFinished())) {
            this.activity.rebatesFragment.stopRefreshing();
        } else if (!(this.activity.gameFragment == null || this.activity.gameFragment.isLoadFinished())) {
            this.activity.gameFragment.stopRefreshing();
        }
        // msg.what must be an ApiAction ordinal; reordering the enum would shift every case.
        switch (ApiAction.values()[msg.what]) {
            case success:
                // The return of claim is stored as adConfig, which the dialog listeners read
                // later; the follow-up reply arrives as next.
                this.activity.adConfig = ClaimRequest.claim(this.activity.fragmentHost, ApiAction.next);
                return;
            case not_data:
                // msg.obj names the request that found no data; an empty ranking changes nothing.
                if (((ApiAction) msg.obj) != ApiAction.user_ranking) {
                    // Each fragment that is loading more gets its empty state, so several
                    // fragments can react to one message.
                    if (this.activity.annunciationFragment != null && this.activity.annunciationFragment.isLoadingMore()) {
                        this.activity.annunciationFragment.showEmptyState();
                    }
                    if (this.activity.rebatesFragment != null && this.activity.rebatesFragment.isLoadingMore()) {
                        this.activity.rebatesFragment.showEmptyState();
                    }
                    if (this.activity.gameFragment == null || !this.activity.gameFragment.isLoadingMore()) {
                        return;
                    }
                    this.activity.gameFragment.showEmptyState();
                    return;
                }
                return;
            case user_ranking:
                // Unlike not_data, this and the later cases do not check for null, so the fragment
                // they touch must already exist.
                this.activity.annunciationFragment.showSelfRanking();
                return;
            case activity:
                this.activity.homeFragment.refreshListAdapter();
                // After the first page shows, the next page is requested. Its reply,
                // activity_load_page, only refreshes the adapter and requests nothing more, so the
                // chain stops there.
                PageRequest.loadNextPage(this, ApiAction.activity_load_page, false);
                return;
            case activity_load_page:
                this.activity.homeFragment.refreshListAdapter();
                return;
            // setupAdapter gets 1 here, 2 for punch_record and 3 for rebates_record.
            case total_annunciation:
                this.activity.annunciationFragment.setupAdapter(1);
                // Only when logged in is the ranking fetched after the list. It is requested as
                // user_ranking, which the case above shows.
                if (AppConstants.loggedIn) {
                    RankingRequest.fetchRanking(this, ApiAction.user_ranking);
                    // The flag is set only on the logged-in path, right after the ranking request
                    // is sent.
                    SelfAnnunciationFragment.skipNextEmpty = true;
                    return;
                }
                return;
            case self_rebates:
                this.activity.rebatesFragment.setupListAdapter();
                return;
            case punch_record:
                this.activity.annunciationFragment.setupAdapter(2);
                return;
            case rebates_record:
                this.activity.annunciationFragment.setupAdapter(3);
                return;
            case rebates_list:
                this.activity.gameFragment.showRebatesList();
                return;
            case next:
                // next is the reply to the claim made on success, so the dialog follows the newly
                // fetched ad config.
                this.activity.showRebateDialog();
                return;
            default:
                // Unhandled actions go to BaseHandler.
                super.handleMessage(msg);
                return;
        }
    }
}
