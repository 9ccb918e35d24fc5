/*
 * Click listener that asks ExchangeShopRechargeActivity to show its gold selection dialog and
 * keeps no state beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RechargeSelectGoldClickListener implements View.OnClickListener {
	final ExchangeShopRechargeActivity activity;

	RechargeSelectGoldClickListener(ExchangeShopRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGoldSelectDialog();
	}
}
