package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * The Alipay option of the rebate type dialog: sets rebate type 3, hides the game password row and
 * then closes the dialog.
 */
class AlipayRebateSelectListener implements View.OnClickListener {
	final RequestRebatesActivity activity;
	private final Dialog dialog;

	AlipayRebateSelectListener(RequestRebatesActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Type 3 is not 2, so the gold watcher applies alipayScale.
		activity.rebateType = 3;
		activity.findViewById(R.id.request_rebates_game_2).setVisibility(
				View.GONE);
		this.dialog.cancel();
	}
}
