/*
 * Click listener that only pauses the game detail activity's download, whatever view was clicked.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RebatesGameInfoClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;

	RebatesGameInfoClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pauseDownload();
	}
}
