/*
 * When its dialog is cancelled, calls the activity's showRebateTypeDialog, so cancelling leads
 * straight into that dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;

class RebatesDismissListener implements DialogInterface.OnCancelListener {
	final RequestRebatesActivity activity;

	RebatesDismissListener(RequestRebatesActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showRebateTypeDialog();
	}
}
