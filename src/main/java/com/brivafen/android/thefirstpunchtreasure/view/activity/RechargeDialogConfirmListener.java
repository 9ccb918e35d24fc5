/*
 * Click listener for the confirm button of ExchangeShopRechargeActivity's exchange dialog; it
 * reads the goods and game fields the activity holds at click time.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * Confirms the exchange: closes the dialog and sends it; the presenter hears back with next.
 */
class RechargeDialogConfirmListener implements View.OnClickListener {
	final ExchangeShopRechargeActivity activity;
	private final Dialog dialog;

	RechargeDialogConfirmListener(ExchangeShopRechargeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the request is sent, so its confirm button is gone once the
		// exchange is under way.
		dialog.dismiss();
		// The fields are read at click time, so values set after the dialog was built are the ones
		// sent.
		ExchangeLogic.exchangeGame(activity.requestListener, ApiAction.next, activity.goodsId, activity.gameId,
				activity.gameServer, activity.gameAccount, activity.gamePassword, activity.gameRole);
	}
}
