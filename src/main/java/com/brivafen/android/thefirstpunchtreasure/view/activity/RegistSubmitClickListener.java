/*
 * Click listener that calls the registration activity's register method on any click.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RegistSubmitClickListener implements View.OnClickListener {
	final RegistActivity activity;

	RegistSubmitClickListener (RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.register();
	}
}
