/*
 * Click listener whose onClick does nothing, so a click on its view is consumed without any
 * action.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RegistEmptyClickListener implements View.OnClickListener {
	final RegistActivity activity;
	
	RegistEmptyClickListener (RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
