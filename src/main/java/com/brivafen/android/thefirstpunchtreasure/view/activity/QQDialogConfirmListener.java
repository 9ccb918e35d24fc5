package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * Confirms the exchange: closes the dialog and sends it; the presenter hears back with next.
 */
class QQDialogConfirmListener implements View.OnClickListener {
	final ExchangeShopQQActivity activity;
	private final Dialog dialog;

	QQDialogConfirmListener(ExchangeShopQQActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ExchangeLogic.exchange(activity.requestListener, ApiAction.next, 2, activity.selectedGoodsId, activity.qqNumber);
	}
}
