package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens MainActivity with the type, activity_type, activity_id and activity_name extras. It then
 * finishes InitActivity so that Back does not return to the guide.
 */
class InitStartClickListener implements View.OnClickListener {

	/** Wrapped outside activity. */
	final InitActivity activity;

	/**
	 * Create instance.
	 *
	 * @param activity
	 *            outside activity.
	 */
	InitStartClickListener(final InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("type", activity.type);
		intent.putExtra("activity_type", activity.activityType);
		intent.putExtra("activity_id", activity.activityId);
		intent.putExtra("activity_name", activity.activityName);
		activity.startActivity(intent);
		activity.finish();
	}

}
