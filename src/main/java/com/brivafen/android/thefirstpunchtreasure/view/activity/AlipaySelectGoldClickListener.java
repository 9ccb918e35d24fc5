/*
 * Opens the Alipay screen's product dialog on click, where AlipayGoldItemClickListener then
 * records the chosen id and shows the product's name.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class AlipaySelectGoldClickListener implements View.OnClickListener {
	final ExchangeShopAlipayActivity activity;

	AlipaySelectGoldClickListener(ExchangeShopAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGoldSelectDialog();
	}
}
