/*
 * Routes the course-loading results to the activity. success shows the list, not_data shows the
 * empty state, and every other action goes to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class SelfCourseHandler extends BaseHandler {
	final SelfCourseActivity courseActivity;

	public SelfCourseHandler(SelfCourseActivity activity) {
		super(activity);
		this.courseActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			this.courseActivity.showCourseList();
			break;
		case not_data:
			this.courseActivity.showNoData();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
