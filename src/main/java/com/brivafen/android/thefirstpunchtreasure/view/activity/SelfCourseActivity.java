/*
 * Shows the user's personal reward course in a pull-to-refresh list. onCreate builds the list with
 * its header and footer, hides it, and calls ProfileRequest.loadProfile with this screen's
 * handler, keeping the returned RewardInfo. showCourseList, showNoData and showErrorToast each
 * hide the progress layout and switch to their own view. showCourseList reads rewardInfo, so it
 * depends on that object being set.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ProfileRequest;
import com.brivafen.android.thefirstpunchtreasure.model.RewardInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.SelfCourseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Self course act.
 */
public final class SelfCourseActivity extends BaseActivity {

	private SelfCourseHandler handler = new SelfCourseHandler(this);
	private RewardInfo rewardInfo;

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;

	private View headerView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_self_course);
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.text_title)).setText(R.string.personal_course);

		this.initListView();
		// The returned RewardInfo is kept in a field; showCourseList later reads its amount and
		// passes it to the adapter.
		this.rewardInfo = ProfileRequest.loadProfile(this.handler, ApiAction.success);
	}

	/**
	 * Init list view.
	 */
	public void initListView() {
		// Init listview
		this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.self_course_list);
		// Hidden until showCourseList reveals it; the error and no-data paths leave it hidden.
		this.pullToRefreshListView.setVisibility(View.GONE);
		this.listView = this.pullToRefreshListView.getRefreshableView();
		this.headerView = View.inflate(this, R.layout.list_self_course_header, null);
		// Header and footer are added here, before any adapter is set, since older Android
		// versions reject addHeaderView after setAdapter.
		this.listView.addHeaderView(this.headerView);
		final View bottomView = View.inflate(this, R.layout.list_self_course_bottom, null);
		this.listView.addFooterView(bottomView);
	}

	/**
	 * Shows the loaded course list.
	 */
	public void showCourseList() {
		// Replaces the progress layout with the list, then fills the header with rewardInfo's
		// amount.
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		this.pullToRefreshListView.setVisibility(View.VISIBLE);

		// Header view
		((TextView) this.headerView.findViewById(R.id.self_course_header_text))
				.setText(SelfCourseActivity.this.rewardInfo.getAmount());

		// A new adapter is built from rewardInfo on each call and replaces any earlier one.
		final SelfCourseAdapter selfCourseAdapter = new SelfCourseAdapter(
				SelfCourseActivity.this, this.rewardInfo);
		this.listView.setAdapter(selfCourseAdapter);
	}

	/**
	 * Shows the empty-data view.
	 */
	public void showNoData() {
		// Only the progress layout and the empty view change; the list stays hidden.
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		this.findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the error view and a refresh button that retries the request.
	 * 
	 * @param request
	 *            the request to retry
	 */
	@Override
	public void showErrorToast(final BaseRequest request) {
		// The no-data view is hidden too, so only the error view shows. Its refresh button gets a
		// retry listener holding the failed request.
		this.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		this.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		this.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
		this.findViewById(R.id.request_error_refresh).setOnClickListener(
				new SelfCourseRetryListener(SelfCourseActivity.this, request));
	}
}
