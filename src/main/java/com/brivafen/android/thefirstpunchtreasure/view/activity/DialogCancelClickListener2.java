package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * cancel() runs the dialog's OnCancelListener, if any, before dismissing it.
 */
class DialogCancelClickListener2 implements View.OnClickListener {
	final RequestFirstPunchActivity activity;
	private final Dialog dialog;
	
	DialogCancelClickListener2(RequestFirstPunchActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }
	
	public void onClick(View v) {
		dialog.cancel();
	}
}
