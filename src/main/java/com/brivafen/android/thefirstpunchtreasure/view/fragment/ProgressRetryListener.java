/*
 * Handles the Retry button for a SelfAnnunciationFragment. It shows the progress spinner, hides
 * the no-data and error views under that fragment's rootView, and reruns the given request. These
 * steps match ErrorRetryListener's for SelfRebatesFragment.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class ProgressRetryListener implements View.OnClickListener {

	final SelfAnnunciationFragment owner;

	private final BaseRequest request;

	ProgressRetryListener(SelfAnnunciationFragment owner, BaseRequest request) {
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
