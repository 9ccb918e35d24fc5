/*
 * Shows the user's rebate list using one layout with four states: progress spinner, list, no-data
 * view and error view. onResume picks the state. If the shared SimpleGameList is empty, it shows
 * the spinner and asks host for the first self_rebates page; otherwise it attaches or redraws the
 * adapter. setupListAdapter, showEmptyState and showRequestError switch to the list, no-data and
 * error states, and stopRefreshing ends a pull.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.NextPageRequest;
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGameList;
import com.brivafen.android.thefirstpunchtreasure.view.activity.HomeActivityHandler;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.SelfRebatesAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class SelfRebatesFragment extends Fragment {
	
	private PullToRefreshListView pullRefreshList;

	private ListView listView;

	private SelfRebatesAdapter listAdapter;

	/**
	 * Package-private so ErrorRetryListener can toggle the spinner and state views inside it.
	 */
	View rootView;
	
	/**
	 * Receives the page requests started by onResume and SelfRebatesRefreshListener.
	 */
	HomeActivityHandler host;

	public SelfRebatesFragment(HomeActivityHandler host) {
		super();
		this.host = host;
	}

	public void stopRefreshing() {
		pullRefreshList.onRefreshComplete();
	}

	/**
	 * A pull is in flight until its result stops the spinner; none is before the view exists.
	 */
	public boolean isLoadFinished() {
		return pullRefreshList == null || !pullRefreshList.isRefreshing();
	}

	/**
	 * Still waiting for a first page (progress showing) or for a pull; never before the view exists.
	 */
	public boolean isLoadingMore() {
		// Before onCreateView, rootView is null, so this short-circuits to false without touching
		// pullRefreshList.
		return rootView != null && (rootView.findViewById(R.id.activity_progress_round_layout).getVisibility() == View.VISIBLE
				|| pullRefreshList.isRefreshing());
	}

	/**
	 * Creates the adapter once and reuses it. Pull-up is enabled only while isAvailable is true.
	 * It hides the spinner and shows the list, so it must run after initViews.
	 */
	public void setupListAdapter() {
		if (listAdapter == null) {
			listAdapter = new SelfRebatesAdapter(getActivity());
		}
		if (listAdapter.isAvailable()) {
			pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		pullRefreshList.setVisibility(View.VISIBLE);
		listAdapter.notifyDataSetChanged();
		listView.setAdapter(listAdapter);
	}

	/**
	 * Leaves the list hidden. Once this view shows, onResume returns early and starts no new
	 * request.
	 */
	public void showEmptyState() {
		rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_self_rebates, container, false);
		initViews();
		ScreenUtil.scaleView(rootView);
		return rootView;
	}

	/**
	 * Each call binds a new retry listener for the given request. setOnClickListener replaces the
	 * earlier one, so Retry always reruns the latest failed request.
	 */
	public void showRequestError(BaseRequest request) {
		rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		rootView.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.request_error_refresh).setOnClickListener(new ErrorRetryListener(this, request));
	}

	@Override
	public void onResume() {
		// While the no-data view shows, resuming keeps the screen as it is and sends no request.
		if (rootView.findViewById(R.id.activity_not_data).getVisibility() == View.VISIBLE) {
			super.onResume();
			return;
		}
		// Load the first page when nothing is loaded yet, otherwise redraw the list
		if (SimpleGameList.getInstance().getItems().size() == 0) {
			rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
			pullRefreshList.setVisibility(View.GONE);
			NextPageRequest.loadNextPage(host, ApiAction.self_rebates, true);
		} else {
			// A list without its adapter yet (a new fragment or view, items already loaded) gets it
			// here; otherwise the list is only redrawn.
			if (listView.getAdapter() == null) {
				setupListAdapter();
			} else {
				listAdapter.notifyDataSetChanged();
			}
		}
		super.onResume();
	}

	/**
	 * The list starts hidden, and setupListAdapter makes it visible.
	 */
	public void initViews() {
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.self_rebates_list);
		pullRefreshList.setOnRefreshListener(new SelfRebatesRefreshListener(this));
		pullRefreshList.setVisibility(View.GONE);
		listView = pullRefreshList.getRefreshableView();
	}
}
