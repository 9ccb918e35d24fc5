/*
 * Click listener that asks ExchangeShopQQActivity to show its gold selection dialog and keeps no
 * state beyond that activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class QQSelectGoldClickListener implements View.OnClickListener {
	final ExchangeShopQQActivity activity;

	QQSelectGoldClickListener(ExchangeShopQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGoldSelectDialog();
	}
}
