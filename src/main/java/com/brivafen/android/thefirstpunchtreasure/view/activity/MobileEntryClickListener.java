/*
 * Starts ExchangeShopMobileActivity from the exchange shop with an explicit Intent and no extras.
 * The shop is not finished here, so it stays below the new screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the phone credit exchange from the exchange shop.
 */
class MobileEntryClickListener implements View.OnClickListener {
	final ExchangeShopActivity activity;

	MobileEntryClickListener(ExchangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ExchangeShopMobileActivity.class);
		activity.startActivity(intent);
	}
}
