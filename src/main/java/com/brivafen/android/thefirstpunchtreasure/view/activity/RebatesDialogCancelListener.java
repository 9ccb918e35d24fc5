/*
 * Click listener that cancels the dialog it holds, so that dialog's cancel listener runs as it
 * would on back.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

class RebatesDialogCancelListener implements View.OnClickListener {
	final RequestRebatesActivity activity;
	private final Dialog dialog;
	
	RebatesDialogCancelListener(RequestRebatesActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }
	
	public void onClick(View v) {
		dialog.cancel();
	}
}
