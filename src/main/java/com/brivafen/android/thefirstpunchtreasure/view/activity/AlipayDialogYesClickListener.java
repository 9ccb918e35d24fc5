/*
 * Confirms an Alipay exchange: it dismisses the dialog and then sends the exchange for the goods
 * and account the activity holds.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * Confirms the exchange: closes the dialog and sends it; the presenter hears back with next.
 */
class AlipayDialogYesClickListener implements View.OnClickListener {
	final ExchangeShopAlipayActivity activity;
	private final Dialog dialog;

	AlipayDialogYesClickListener(ExchangeShopAlipayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Kind 4 is Alipay in ExchangeLogic's list of kinds, and the reply reaches
		// activity.presenter under the action next.
		ExchangeLogic.exchange(activity.presenter, ApiAction.next, 4, activity.selectedGoodsId, activity.alipayAccount);
	}
}
