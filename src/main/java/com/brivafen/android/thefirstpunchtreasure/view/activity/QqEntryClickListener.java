/*
 * Click listener held by ExchangeShopActivity that starts ExchangeShopQQActivity with an explicit
 * intent carrying no extras.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the QQ coin exchange from the exchange shop.
 */
class QqEntryClickListener implements View.OnClickListener {
	final ExchangeShopActivity activity;

	QqEntryClickListener(ExchangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ExchangeShopQQActivity.class);
		// Starting from an activity context means no new-task flag is needed, as it would be from
		// a non-activity context.
		activity.startActivity(intent);
	}
}
