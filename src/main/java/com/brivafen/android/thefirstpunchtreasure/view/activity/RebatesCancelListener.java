/*
 * When its dialog is cancelled, hands control back to the activity by calling bindListeners.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;

class RebatesCancelListener implements DialogInterface.OnCancelListener {
	final RequestRebatesActivity activity;

	RebatesCancelListener(RequestRebatesActivity activity) {
		this.activity = activity;
    }
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.bindListeners();
	}
}
