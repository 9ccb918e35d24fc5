/*
 * Retries the course request. It resets the screen to its loading state, then runs the same loader
 * again.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class SelfCourseRetryListener implements android.view.View.OnClickListener {
	final SelfCourseActivity activity;
	private final BaseRequest loader;

	SelfCourseRetryListener(SelfCourseActivity activity, BaseRequest loader) {
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		// The views are reset before execute, so the result handler starts from a clean layout:
		// progress visible, no-data and error views hidden.
		activity.findViewById(R.id.activity_progress_round_layout)
				.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		activity.findViewById(R.id.request_error).setVisibility(View.GONE);
		loader.execute();
	}
}
