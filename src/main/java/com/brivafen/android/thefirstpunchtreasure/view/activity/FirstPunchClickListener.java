package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * Forwards every click, from any view, to submit.
 */
class FirstPunchClickListener implements View.OnClickListener {
	final RequestFirstPunchActivity activity;

	FirstPunchClickListener(RequestFirstPunchActivity activity) {
		this.activity = activity;
    }
	
	public void onClick(View v) {
		activity.submit();
	}
}
