/*
 * Click listener that cancels the dialog it holds, so that dialog's cancel listener runs rather
 * than a plain dismiss.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

class FirstPunchDialogCancelListener implements View.OnClickListener {
	final RequestFirstPunchActivity activity;
	private final Dialog dialog;
	
	FirstPunchDialogCancelListener(RequestFirstPunchActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }
	
	public void onClick(View v) {
		dialog.cancel();
	}
}
