/*
 * Click listener that calls RegistActivity.sendValidationCode on each click and keeps no state
 * beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RegistSendCodeClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistSendCodeClickListener (RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The send-code button sends the validation code.
		activity.sendValidationCode();
	}
}
