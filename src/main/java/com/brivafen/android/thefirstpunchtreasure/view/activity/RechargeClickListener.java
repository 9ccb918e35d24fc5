package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the game search, where the game to recharge is chosen from the exchange shop.
 */
class RechargeClickListener implements View.OnClickListener {
	final ExchangeShopActivity activity;

	RechargeClickListener(ExchangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchGameActivity.class);
		activity.startActivity(intent);
	}
}
