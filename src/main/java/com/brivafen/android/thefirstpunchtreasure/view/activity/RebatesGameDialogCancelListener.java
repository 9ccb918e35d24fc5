/*
 * Click listener that cancels the dialog it was built with; unlike dismiss, cancel also fires any
 * cancel listener set on that dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

class RebatesGameDialogCancelListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	private final Dialog dialog;

	RebatesGameDialogCancelListener (RebatesGameContentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
