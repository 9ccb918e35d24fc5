/*
 * Shows three lists in one pull-to-refresh view behind three tabs: the overall ranking (tab 1),
 * the first punch list (tab 2) and the rebates list (tab 3). The tab 1 and tab 2 listeners call
 * selectTab to reset the screen and highlight the tab, then send that tab's request through host.
 * setupAdapter then shows the list with a new adapter for the given type. showEmptyState,
 * showError and stopRefreshing cover the other outcomes. currentTab holds the tab last set by
 * selectTab or setupAdapter. Creating the view fetches tab 1 data straight away without calling
 * selectTab.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RewardRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.activity.HomeActivityHandler;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.AnnunciationAdapter;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.FirstPunchAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class SelfAnnunciationFragment extends Fragment {

    /**
     * Holds 1, 2 or 3 for the tab last set. It starts at 1 to match the first fetch in
     * onCreateView.
     */
    int currentTab = 1;
    /**
     * Passed to every request sent from here, and read by the tab listeners through this
     * package-visible field.
     */
    HomeActivityHandler host;
    /**
     * Package-visible for the listeners in this package. It is null until onCreateView, so every
     * view method except the two load checks needs the view to exist.
     */
    View rootView;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    // When set, the next empty-state call is ignored once
    public static boolean skipNextEmpty = false;

    /**
     * The host is kept only in this field, not in the fragment's arguments.
     */
    public SelfAnnunciationFragment(HomeActivityHandler host) {
        this.host = host;

    }

    /**
     * Each of the three tab rows gets its own listener holding this fragment, so a tab click can
     * reach selectTab and host.
     */
    private void bindTabClicks() {
        rootView.findViewById(R.id.self_annunciation_overall_ranking).setOnClickListener(new OverallRankingClickListener(this));
        rootView.findViewById(R.id.self_annunciation_first_punch_list).setOnClickListener(new FirstPunchClickListener(this));
        rootView.findViewById(R.id.self_annunciation_rebates_list).setOnClickListener(new RebatesRecordClickListener(this));
    }

    public void initViews() {
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.self_annunciation_list);
        // Pull gestures go to RecordRefreshListener, which is given this fragment.
        pullToRefreshList.setOnRefreshListener(new RecordRefreshListener(this));
        // The list stays hidden until setupAdapter shows it.
        pullToRefreshList.setVisibility(View.GONE);
        listView = pullToRefreshList.getRefreshableView();
    }

    public void stopRefreshing() {
        // Needs initViews to have run, because the list is null before that.
        pullToRefreshList.onRefreshComplete();
    }

    /**
     * A pull is in flight until its result stops the spinner; none is before the view exists.
     */
    public boolean isLoadFinished() {
        return pullToRefreshList == null || !pullToRefreshList.isRefreshing();
    }

    /**
     * Still waiting for a first page (progress showing) or for a pull; never before the view exists.
     */
    public boolean isLoadingMore() {
        return rootView != null && (rootView.findViewById(R.id.activity_progress_round_layout).getVisibility() == View.VISIBLE
                || pullToRefreshList.isRefreshing());
    }

    /**
     * skipNextEmpty is static, so a flag set anywhere suppresses the next empty state of any
     * instance. It is consumed here, and both selectTab and onPause() clear it.
     */
    public void showEmptyState() {
        if (skipNextEmpty) {
            skipNextEmpty = false;
        } else {
            rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.request_error).setVisibility(View.GONE);
            rootView.findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_self_annunciation, container, false);
        // Views are found and tab clicks bound before the first fetch, so a result never arrives
        // at an unset field.
        initViews();
        bindTabClicks();
        // Set to match the tab 1 fetch just below. The tab highlights are not touched here.
        currentTab = 1;
        // The overall ranking is requested as soon as the view is built. This is the same call
        // OverallRankingClickListener makes after selecting tab 1.
        RewardRequest.fetchReward(host, ApiAction.total_annunciation);
        ScreenUtil.scaleView(rootView);

        return rootView;
    }

    /**
     * First resets to the loading state and clears all three highlights, then highlights the
     * chosen tab. An unknown type leaves no tab highlighted. Tab 1 only pulls down; the paged
     * tabs 2 and 3 also pull up for their next page.
     */
    public void selectTab(int type) {
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
        pullToRefreshList.setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        rootView.findViewById(R.id.request_error).setVisibility(View.GONE);
        // Any pending skip is dropped, so a skip set for an earlier tab cannot hide this tab's
        // empty view.
        SelfAnnunciationFragment.skipNextEmpty = false;

        ((TextView) rootView.findViewById(R.id.self_annunciation_overall_ranking_text)).setTextColor(getResources().getColor(R.color.title_black));
        rootView.findViewById(R.id.self_annunciation_overall_ranking_bottom).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.self_annunciation_first_punch_list_text)).setTextColor(getResources().getColor(R.color.title_black));
        rootView.findViewById(R.id.self_annunciation_first_punch_list_bottom).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.self_annunciation_rebates_list_text)).setTextColor(getResources().getColor(R.color.title_black));
        rootView.findViewById(R.id.self_annunciation_rebates_list_bottom).setVisibility(View.GONE);
        // Tabs 2 and 3 get BOTH mode, so a pull-up can ask for their next page. Tab 1 gets
        // PULL_FROM_START only.
        switch (type) {
            case 1:
                currentTab = 1;
                pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ((TextView) rootView.findViewById(R.id.self_annunciation_overall_ranking_text)).setTextColor(getResources().getColor(R.color.orange));
                rootView.findViewById(R.id.self_annunciation_overall_ranking_bottom).setVisibility(View.VISIBLE);
                break;
            case 2:
                currentTab = 2;
                pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                ((TextView) rootView.findViewById(R.id.self_annunciation_first_punch_list_text)).setTextColor(getResources().getColor(R.color.orange));
                rootView.findViewById(R.id.self_annunciation_first_punch_list_bottom).setVisibility(View.VISIBLE);
                break;
            case 3:
                currentTab = 3;
                pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                ((TextView) rootView.findViewById(R.id.self_annunciation_rebates_list_text)).setTextColor(getResources().getColor(R.color.orange));
                rootView.findViewById(R.id.self_annunciation_rebates_list_bottom).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void showError(BaseRequest request) {

        // The error view replaces progress and empty views; the list's own visibility is left
        // unchanged.
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        rootView.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        // ProgressRetryListener gets the failed request. Because a new listener is attached on
        // each error, retry re-runs the latest failure.
        rootView.findViewById(R.id.request_error_refresh).setOnClickListener(new ProgressRetryListener(this, request));

    }


    /**
     * A new adapter is built on every call. Tabs 2 and 3 both get a FirstPunchAdapter, and only
     * currentTab tells them apart here.
     */
    public void setupAdapter(int type) {
        // Progress is hidden and the list is shown before the adapter is attached.
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        BaseAdapter adapter = null;
        switch (type) {
            case 1:
                currentTab = 1;
                adapter = new AnnunciationAdapter(getActivity());
                break;
            case 2:
                currentTab = 2;
                adapter = new FirstPunchAdapter(getActivity());
                break;
            case 3:
                currentTab = 3;
                adapter = new FirstPunchAdapter(getActivity());
                break;
            default:
                break;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        // Leaving the screen drops a pending skip, so it cannot suppress an empty state after the
        // user comes back.
        SelfAnnunciationFragment.skipNextEmpty = false;
        super.onPause();
    }
    /**
     * Shows the user's own ranking bar. Its text is built by formatting the self_ranking string
     * with UserInfo's getExtraTwo and getExtraThree values, in that order. The list's bottom
     * margin is set to ScreenUtil.scaleHeight(50.0) to leave room for the bar.
     */
    public void showSelfRanking() {
        rootView.findViewById(R.id.self_annunciation_self_ranking).setVisibility(View.VISIBLE);
        UserInfo userInfo = UserInfo.getInstance();
        ((TextView) rootView.findViewById(R.id.self_annunciation_self_ranking_text)).setText(
                String.format(
                        getActivity().getResources().getString(R.string.self_ranking),
                        userInfo.getExtraTwo(),
                        userInfo.getExtraThree()
                )
        );
        ((ViewGroup.MarginLayoutParams) pullToRefreshList.getLayoutParams()).bottomMargin = ScreenUtil.scaleHeight(50.0);
    }
}
