package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

final class ProfileHandler extends BaseHandler {
	
	final ProfileActivity activity6;

	ProfileHandler(ProfileActivity activity) {
		super(activity);
		activity6 = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ApiAction action;
		// msg.what must be an ApiAction ordinal, or values() throws. The result is set before
		// finish() so the caller receives code 1.
		action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			Toast.makeText(activity6, activity6.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
			activity6.setResult(1);
			activity6.finish();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
