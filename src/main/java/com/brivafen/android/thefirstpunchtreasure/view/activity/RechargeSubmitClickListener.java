/*
 * Click listener that hands each click to ExchangeShopRechargeActivity.submitRecharge and keeps no
 * state beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RechargeSubmitClickListener implements View.OnClickListener {
	final ExchangeShopRechargeActivity activity;

	RechargeSubmitClickListener(ExchangeShopRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRecharge();
	}
}
