package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

final class LoginMessageHandler extends BaseHandler {

	/** Wrapped activity object. */
	final LoginActivity activity;

	/**
	 * Construct handler for current activity.
	 *
	 * @param activity
	 *            Activity object that be used by this handler.
	 */
	LoginMessageHandler(final LoginActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// msg.what must be an ApiAction ordinal; any other value throws
		// ArrayIndexOutOfBoundsException.
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			// Mobile and password are saved under "config" with the same keys that
			// MainMessageHandler reads at next_3 to log in automatically on the next start.
			PreferencesHelper helper = new PreferencesHelper(activity);
			helper.savePreference(AppConstants.mobileKey, UserInfo
					.getInstance().getMobile(), "config");
			helper.savePreference(AppConstants.passwordKey, UserInfo
					.getInstance().getPassword(), "config");
			Toast.makeText(activity, activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			// A type of 0 only closes the login screen. Any other type opens MessageActivity with
			// that type.
			if (activity.type != 0) {
				Intent intent = new Intent(activity, MessageActivity.class);
				intent.putExtra("type", activity.type);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		default:
			// Every other action falls back to the BaseHandler handling.
			super.handleMessage(msg);
		}
	}
}
