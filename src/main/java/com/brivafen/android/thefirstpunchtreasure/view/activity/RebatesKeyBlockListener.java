/*
 * Dialog key listener for the rebates screen that returns true for every key event, so the dialog
 * never acts on back or other keys.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RebatesKeyBlockListener implements android.content.DialogInterface.OnKeyListener {
	final RequestRebatesActivity activity;

	RebatesKeyBlockListener(RequestRebatesActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consume every key event
		return true;
	}

}
