/*
 * Sends the rebate form through the activity's submit method on click.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RebateSubmitListener implements android.view.View.OnClickListener {
	final RequestRebatesActivity activity;

	RebateSubmitListener(RequestRebatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
