package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RegistNextClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistNextClickListener (RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The next button sends the validation code.
		activity.sendValidationCode();
	}
}
