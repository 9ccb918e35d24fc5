/*
 * Click listener that hands each click to ExchangeShopQQActivity.submitQQExchange and keeps no
 * state beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class QQSubmitClickListener implements View.OnClickListener {
	final ExchangeShopQQActivity activity;

	QQSubmitClickListener(ExchangeShopQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitQQExchange();
	}
}
