/*
 * Sends the shared exchange replies to the Alipay screen: a loaded product list shows its content,
 * and a not_data reply shows its empty state.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;

final class AlipayPresenter extends ExchangePresenter {
	final ExchangeShopAlipayActivity screen;

	AlipayPresenter(BaseActivity activity, Context context, ExchangeShopAlipayActivity screen) {
		super(activity, context);
		this.screen = screen;
	}

	@Override
	void showContent() {
		screen.showContent();
	}

	@Override
	void showNoData() {
		screen.showEmptyState();
	}
}
