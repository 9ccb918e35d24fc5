/*
 * Sends the shared exchange replies to the phone credit screen: a loaded product list shows its
 * content, and a not_data reply shows its empty state.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;

final class MobilePresenter extends ExchangePresenter {
	final ExchangeShopMobileActivity screen;

	MobilePresenter(BaseActivity activity, Context context, ExchangeShopMobileActivity screen) {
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
