/*
 * Click listener that hands each click to ExchangeShopMobileActivity.submitRecharge and keeps no
 * state beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class MobileSubmitClickListener implements View.OnClickListener {
	final ExchangeShopMobileActivity activity;

	MobileSubmitClickListener(ExchangeShopMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRecharge();
	}
}
