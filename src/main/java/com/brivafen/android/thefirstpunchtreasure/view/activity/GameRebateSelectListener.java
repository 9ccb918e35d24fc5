package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * The game coin option of the rebate type dialog: sets rebate type 2, hides the Alipay account row
 * and then closes the dialog.
 */
class GameRebateSelectListener implements View.OnClickListener {
	final RequestRebatesActivity activity;
	private final Dialog dialog;

	GameRebateSelectListener(RequestRebatesActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Type 2 makes the gold watcher apply gameScale.
		activity.rebateType = 2;
		activity.findViewById(R.id.request_rebates_alipay).setVisibility(
				View.GONE);
		this.dialog.cancel();
	}
}
