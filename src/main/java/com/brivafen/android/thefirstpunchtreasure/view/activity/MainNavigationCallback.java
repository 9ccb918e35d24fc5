package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;

import com.brivafen.android.thefirstpunchtreasure.logic.callback.Callback;

class MainNavigationCallback implements Callback {

	/** Wrapped main activity object. */
	final MainActivity activity;

	/**
	 * Construct instance for specific activity.
	 *
	 * @param activity
	 *            main activity.
	 */
	MainNavigationCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		final Intent intent = new Intent();
		intent.setClass(activity, HomeActivity.class);
		intent.putExtra("type", activity.type);
		intent.putExtra("activity_type", activity.activityType);
		intent.putExtra("activity_id", activity.activityId);
		intent.putExtra("activity_name", activity.activityName);
		activity.startActivity(intent);
		activity.finish();
		// This must follow startActivity and finish to apply to this switch.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
