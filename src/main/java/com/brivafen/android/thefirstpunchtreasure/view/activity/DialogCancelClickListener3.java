package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog with no further action.
 */
class DialogCancelClickListener3 implements View.OnClickListener {
	private final Dialog dialog;
	final HomeActivity activity;

	DialogCancelClickListener3(HomeActivity context, Dialog dialog) {
		this.activity = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
