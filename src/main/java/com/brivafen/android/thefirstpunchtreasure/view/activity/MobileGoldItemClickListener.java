package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GoldProduct;

/**
 * Chooses a product: its id is kept for the exchange and its name shown on the choose button.
 */
class MobileGoldItemClickListener implements View.OnClickListener {
	final ExchangeShopMobileActivity activity;
	private final GoldProduct product;
	private final Dialog dialog;

	MobileGoldItemClickListener(ExchangeShopMobileActivity activity, GoldProduct product, Dialog dialog) {
		this.activity = activity;
		this.product = product;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.selectedGoodsId = product.getId();
		((Button) activity.findViewById(R.id.btn_select_gold)).setText(product.getName());
		dialog.dismiss();
	}
}
