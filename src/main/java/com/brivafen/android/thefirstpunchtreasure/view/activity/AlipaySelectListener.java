package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * Dialog option that sets rebate type 2, hides its own option view and then closes the dialog.
 */
class AlipaySelectListener implements View.OnClickListener {
	final RequestRebatesActivity activity;
	private final Dialog dialog;

	AlipaySelectListener(RequestRebatesActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// Type 2 makes the gold watcher apply gameScale.
		activity.rebateType = 2;
		activity.findViewById(R.id.request_rebates_alipay).setVisibility(
				View.GONE);
		this.dialog.cancel();
	}
}
