/*
 * Closes a home screen dialog through cancel(), which runs the dialog's OnCancelListener, if one
 * is set, before dismissing it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog with no further action.
 */
class HomeDialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final HomeActivity activity;

	HomeDialogCancelListener(HomeActivity context, Dialog dialog) {
		this.activity = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
