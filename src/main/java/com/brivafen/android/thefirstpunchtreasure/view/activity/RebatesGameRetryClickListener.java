/*
 * Retry button for a failed load: it shows the round progress layout, hides the error view and
 * runs the same BaseRequest again.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class RebatesGameRetryClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	private final BaseRequest request;

	RebatesGameRetryClickListener (RebatesGameContentActivity activity, BaseRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		// The views are switched before execute so the spinner is visible while the request runs.
		activity.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.request_error).setVisibility(View.GONE);
		request.execute();
	}
}
