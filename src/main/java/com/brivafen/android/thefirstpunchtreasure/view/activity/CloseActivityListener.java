/*
 * Closes the rebate request screen by finishing its activity on click.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class CloseActivityListener implements android.view.View.OnClickListener {
	final RequestRebatesActivity activity;

	CloseActivityListener(RequestRebatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
