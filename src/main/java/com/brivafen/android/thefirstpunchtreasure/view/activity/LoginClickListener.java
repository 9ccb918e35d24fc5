package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * Passes the login button click to LoginActivity.submitLogin.
 */
class LoginClickListener implements View.OnClickListener {

	/** Wrapped outside activity. */
	final LoginActivity activity;

	/**
	 * Create instance.
	 *
	 * @param activity
	 *            outside activity.
	 */
	LoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.submitLogin();
	}

}
