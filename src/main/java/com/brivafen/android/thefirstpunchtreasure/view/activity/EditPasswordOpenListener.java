/*
 * Opens the password editing screen from the settings activity when clicked.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

class EditPasswordOpenListener implements android.view.View.OnClickListener {
	final SetActivity activity;

	EditPasswordOpenListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Explicit intent, so EditPasswordActivity is started directly with no action or extras.
		Intent intent = new Intent();
		intent.setClass(activity, EditPasswordActivity.class);
		activity.startActivity(intent);

	}
}
