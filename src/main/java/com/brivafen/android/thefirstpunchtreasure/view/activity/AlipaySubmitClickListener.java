/*
 * Forwards a click on the submit control to submitWithdrawal on the Alipay screen and keeps no
 * state of its own.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class AlipaySubmitClickListener implements View.OnClickListener {
	final ExchangeShopAlipayActivity activity;

	AlipaySubmitClickListener(ExchangeShopAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitWithdrawal();
	}
}
