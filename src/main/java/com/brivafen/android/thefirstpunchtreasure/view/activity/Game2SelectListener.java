package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * Dialog option that sets rebate type 3, hides its own option view and then closes the dialog.
 */
class Game2SelectListener implements View.OnClickListener {
	final RequestRebatesActivity activity;
	private final Dialog dialog;

	Game2SelectListener(RequestRebatesActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// Type 3 is not 2, so the gold watcher applies alipayScale.
		activity.rebateType = 3;
		activity.findViewById(R.id.request_rebates_game_2).setVisibility(
				View.GONE);
		this.dialog.cancel();
	}
}
