/*
 * Opens RegistActivity from the login screen for a result with request code 1, the same code the
 * forgotten-password screen uses, so the two results cannot be told apart by request code.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

	/** Wrapped outside activity. */
	final LoginActivity activity;

	/**
	 * Create instance.
	 *
	 * @param activity
	 *            outside activity.
	 */
	LoginRegisterClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(activity, RegistActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}
