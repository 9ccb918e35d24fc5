/*
 * Opens ForgetPasswordActivity from the login screen for a result with request code 1, so its
 * result comes back to LoginActivity's onActivityResult.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

class LoginForgetPasswordClickListener implements View.OnClickListener {

	/** Wrapped outside activity. */
	final LoginActivity activity;

	/**
	 * Create instance.
	 *
	 * @param activity
	 *            outside activity.
	 */
	LoginForgetPasswordClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ForgetPasswordActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}
