/*
 * Opens the mobile screen's product dialog on click, where MobileGoldItemClickListener then
 * records the chosen id and shows the product's name.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class MobileSelectGoldClickListener implements View.OnClickListener {
	final ExchangeShopMobileActivity activity;

	MobileSelectGoldClickListener(ExchangeShopMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGoldSelectDialog();
	}
}
