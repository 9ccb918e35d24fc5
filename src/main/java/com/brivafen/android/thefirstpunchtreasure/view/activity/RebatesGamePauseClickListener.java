/*
 * Click listener that calls RebatesGameContentActivity.pauseDownload on every click and keeps only
 * that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * Clicking here also pauses the current download.
 */
class RebatesGamePauseClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	
	RebatesGamePauseClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pauseDownload();
	}
}
