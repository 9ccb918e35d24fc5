/*
 * On a click, opens ExchangeShopAlipayActivity from the exchange shop, starting it from the shop
 * activity with an explicit intent.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Alipay exchange from the exchange shop.
 */
class AlipayEntryClickListener implements View.OnClickListener {
	final ExchangeShopActivity activity;

	AlipayEntryClickListener(ExchangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ExchangeShopAlipayActivity.class);
		activity.startActivity(intent);
	}
}
