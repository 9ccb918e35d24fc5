/*
 * Handles the Retry button on SelfRebatesFragment's error screen. It shows the progress spinner
 * again, hides the no-data and error views, and reruns the request that showRequestError bound to
 * it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class ErrorRetryListener implements View.OnClickListener {

	final SelfRebatesFragment owner;

	private final BaseRequest request;

	ErrorRetryListener(SelfRebatesFragment owner, BaseRequest request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		owner.rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
		owner.rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		owner.rootView.findViewById(R.id.request_error).setVisibility(View.GONE);
		request.execute();
	}
}
