/*
 * Handles registration-screen messages on the main thread. Success stores the credentials, marks
 * the user logged in and closes the activity. update_btn and finish_btn drive the send-code
 * button's countdown display. All other actions fall through to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

final class RegistHandler extends BaseHandler {
	final RegistActivity registActivity;
	RegistHandler(RegistActivity registActivity) {
		super(registActivity);
		this.registActivity = registActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		
		// Only the default branch reaches BaseHandler, so onDataReady runs just for those actions.
		// sms_code does nothing here.
		switch (action) {
		case sms_code:
			break;
		// The user data is saved under "config", then the activity returns result 1 and closes.
		case success:
			PreferencesHelper ph = new PreferencesHelper(registActivity);
			ph.savePreference(AppConstants.mobileKey, UserInfo.getInstance().getMobile(), "config");
			ph.savePreference(AppConstants.passwordKey, UserInfo.getInstance().getPassword(), "config");
			AppConstants.loggedIn = true;
			Toast.makeText(registActivity, registActivity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			registActivity.setResult(1);
			registActivity.finish();
			break;
		// Restores the orange send-code button and clears isCounting, then resets countdown to 60
		// for the next round.
		case finish_btn:
			registActivity.sendCodeButton.setBackgroundResource(R.drawable.shape_orange);
			registActivity.sendCodeButton.setText(registActivity.getResources().getString(R.string.send_validation_number));
			registActivity.isCounting = false;
			registActivity.countdown = 60;
			break;
		// Grays the button and formats the current countdown into its text. This branch only
		// displays countdown and never changes it.
		case update_btn:
			registActivity.sendCodeButton.setBackgroundResource(R.drawable.shape_gray);
			registActivity.sendCodeButton.setText(
					String.format(registActivity.getResources().getString(R.string.show_validation_number_send), registActivity.countdown));
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
