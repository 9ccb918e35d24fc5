/*
 * ExchangePresenter for ExchangeShopQQActivity: its two display hooks, showContent and showNoData,
 * forward to the same-named methods of the screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;

final class QQExchangePresenter extends ExchangePresenter {
	final ExchangeShopQQActivity screen;

	QQExchangePresenter(BaseActivity activity, Context context, ExchangeShopQQActivity screen) {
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
