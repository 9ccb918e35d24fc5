package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery to pick the screenshot; the picked image comes back in onActivityResult with
 * request code 1.
 */
class RebateOpenFileListener implements View.OnClickListener {
	final RequestRebatesActivity activity;

	RebateOpenFileListener(RequestRebatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}
}
