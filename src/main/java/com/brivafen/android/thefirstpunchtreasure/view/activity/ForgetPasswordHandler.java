/*
 * Main-thread handler for ForgetPasswordActivity. It applies reset results and the SMS countdown
 * ticks that CountdownRunnable posts to the send-code button.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

final class ForgetPasswordHandler extends BaseHandler {
	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity context) {
		super(context);
		this.activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (ApiAction.values()[msg.what]) {
		case success:
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			// Result code 1 tells the caller the reset succeeded before the screen closes.
			this.activity.setResult(1);
			this.activity.finish();
			return;
		case sms_code:
			// sms_code needs no UI change here; the countdown thread drives the button.
			return;
		case update_btn:
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.shape_gray);
			// Shows the current countdown in the button text while it is gray.
			this.activity.sendCodeButton.setText(String.format(this.activity.getResources()
					.getString(R.string.show_validation_number_send), new Object[] { Integer.valueOf(this.activity.countdown) }));
			return;
		case finish_btn:
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.shape_orange);
			this.activity.sendCodeButton.setText(this.activity.getResources().getString(R.string.send_validation_number));
			// Clearing canSendCode ends CountdownRunnable's loop, and resetting countdown to 60
			// readies the next round.
			this.activity.canSendCode = false;
			this.activity.countdown = 60;
			return;
		default:
			super.handleMessage(msg);
			return;
		}
	}
}
