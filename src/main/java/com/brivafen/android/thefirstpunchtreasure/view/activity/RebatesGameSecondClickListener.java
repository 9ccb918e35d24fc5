package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * Clicking here also pauses the current download.
 */
class RebatesGameSecondClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	
	RebatesGameSecondClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pauseDownload();
	}
}
