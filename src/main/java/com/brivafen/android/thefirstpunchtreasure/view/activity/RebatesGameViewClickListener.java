/*
 * Click listener that passes the clicked view to the activity's onStatusClick handler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RebatesGameViewClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	
	RebatesGameViewClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onStatusClick(v);
	}
}
