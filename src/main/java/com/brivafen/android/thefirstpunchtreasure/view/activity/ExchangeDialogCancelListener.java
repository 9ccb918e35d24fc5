/*
 * Keeps only the dialog and closes it through cancel(), which runs any OnCancelListener on that
 * dialog before dismissing it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes an exchange screen's dialog.
 */
class ExchangeDialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	ExchangeDialogCancelListener(BaseActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
