/*
 * Lists game rebates from the shared GameRebateList in a pull-to-refresh list. One layout switches
 * among four states: a progress view, the list, an empty view, and an error view with a retry
 * button. onResume either shows rebates that are already loaded or shows progress and asks for the
 * first page through host. showRebatesList, showEmptyState and showError each set one of the other
 * states, and stopRefreshing ends a pull spinner. Pulls go to RebatesRefreshListener, and tapping
 * a row opens that rebate's detail screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebate;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RecordsRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.activity.HomeActivityHandler;
import com.brivafen.android.thefirstpunchtreasure.view.activity.RebatesGameContentActivity;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.RebatesGameAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class RebatesGameFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so that RetryClickListener can switch the state views. It is null until
     * onCreateView.
     */
    View rootView;
    /**
     * Handed to every records request that this fragment or its refresh listener issues.
     */
    HomeActivityHandler host;
    /**
     * Built on the first showRebatesList and then reused, so later calls only tell it that the
     * data changed.
     */
    private RebatesGameAdapter adapter;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;

    /**
     * The host is kept only in this field, not in the fragment's arguments.
     */
    public RebatesGameFragment(HomeActivityHandler host) {
        this.host = host;

    }

    public void stopRefreshing() {
        // Needs the view to exist, because pullToRefreshList is set in initViews.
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

    public void showRebatesList() {
        // Progress is hidden and the list is shown before the adapter is attached or refreshed.
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new RebatesGameAdapter(getActivity());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The adapter's isAvailable result decides whether the list may also be pulled up.
        // RebatesRefreshListener turns a pull-up into a request with false. When the result is
        // false, only pull-down remains.
        if (adapter.isAvailable()) {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void showEmptyState() {
        // The error, progress and empty views are used one at a time, so the other two are hidden
        // before the empty view is shown.
        rootView.findViewById(R.id.request_error).setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rebates_game, container, false);
        initViews();
        // Scaling runs after initViews, so the list found there is scaled along with the rest of
        // the tree.
        ScreenUtil.scaleView(rootView);

        return rootView;
    }

    public void showError(BaseRequest request) {

        // The error view replaces both progress and empty views; the list's own visibility is left
        // unchanged.
        rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        rootView.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        // A new listener is attached on each error, so retry always re-runs the request passed in
        // most recently.
        rootView.findViewById(R.id.request_error_refresh).setOnClickListener(new RetryClickListener(this, request));

    }

    /**
     * The list is hidden until data arrives. When rebates are already loaded, they are shown at
     * once, also by a new fragment whose adapter is still null.
     */
    @Override
    public void onResume() {
        // Nothing loaded yet: show the progress view and request the first page
        if (GameRebateList.getInstance().getRebates().size() == 0) {
            rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
            RecordsRequest.loadNextRecords(host, ApiAction.rebates_list, true);
        } else {
            // An existing list skips the progress view. A new fragment builds its adapter here,
            // because adapter starts as null.
            showRebatesList();
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped position includes list headers, so the header count is subtracted to index
        // the shared rebates. For example, with one header, position 3 reads rebate 2.
        ArrayList<GameRebate> rebates = GameRebateList.getInstance().getRebates();
        GameRebate rebate = rebates.get(position - listView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.setClass(getActivity(), RebatesGameContentActivity.class);
        // Only the id and the game name go to the detail screen, under the keys id and
        // activity_name.
        intent.putExtra("id", rebate.getId());
        intent.putExtra("activity_name", rebates.get(position - 1).getGameName());
        getActivity().startActivity(intent);
    }

    public void initViews() {
        // Called from onCreateView. Every method that touches the list relies on this having run.
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.rebates_game_list);
        pullToRefreshList.setOnRefreshListener(new RebatesRefreshListener(this));
        pullToRefreshList.setOnItemClickListener(this);
        // The list starts hidden; onResume or showRebatesList makes it visible.
        pullToRefreshList.setVisibility(View.GONE);
        // The inner ListView is kept to set the adapter on and to count its header views in
        // onItemClick.
        listView = pullToRefreshList.getRefreshableView();
    }

}
