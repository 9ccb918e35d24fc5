/*
 * ExchangePresenter for ExchangeShopRechargeActivity: its two display hooks, showContent and
 * showNoData, forward to the same-named methods of the screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;

final class RechargePresenter extends ExchangePresenter {
	final ExchangeShopRechargeActivity screen;

	RechargePresenter(BaseActivity activity, Context context, ExchangeShopRechargeActivity screen) {
		super(activity, context);
		this.screen = screen;
	}

	@Override
	void showContent() {
		screen.showContent();
	}

	@Override
	void showNoData() {
		screen.showNoData();
	}
}
