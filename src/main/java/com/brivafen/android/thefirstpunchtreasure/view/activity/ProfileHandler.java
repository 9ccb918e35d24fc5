/*
 * Handles messages for the profile screen by reading msg.what as an ApiAction ordinal. A success
 * shows the saved toast, passes result code 1 back to the caller and closes the activity, and any
 * other action goes to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

final class ProfileHandler extends BaseHandler {
	
	final ProfileActivity activity;

	ProfileHandler(ProfileActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ApiAction action;
		// A msg.what outside the range of ApiAction ordinals throws ArrayIndexOutOfBoundsException
		// here.
		action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
			activity.setResult(1);
			activity.finish();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
