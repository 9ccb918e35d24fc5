/*
 * Sends the phone credit exchange once the user confirms in the dialog. The typed mobile number
 * and the product kept in selectedGoodsId go to ExchangeLogic. The presenter receives the reply as
 * next, which updates the shown points and shows a toast.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * Confirms the exchange: closes the dialog and sends it; the presenter hears back with next.
 */
class MobileDialogYesClickListener implements View.OnClickListener {
	final ExchangeShopMobileActivity activity;
	private final Dialog dialog;

	MobileDialogYesClickListener(ExchangeShopMobileActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String mobile = ((EditText) activity.findViewById(R.id.exchange_shop_mobile_number)).getText().toString();
		ExchangeLogic.exchange(activity.presenter, ApiAction.next, 1, activity.selectedGoodsId, mobile);
	}
}
