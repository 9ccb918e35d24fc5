/*
 * Builds a new dialog on every click from the shared notice layout. It fills the dialog with the
 * exchange rules and makes its button close it through ExchangeDialogCancelListener. It then
 * scales the dialog for the screen and shows it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

/**
 * Shows the exchange rules in the app's notice dialog.
 */
class ExchangeRuleClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ExchangeRuleClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = new Dialog(activity, R.style.showDialog);
		// The content view must be set first, because before that findViewById on the dialog finds
		// none of the ids used below.
		dialog.setContentView(R.layout.dailog_round);
		((TextView) dialog.findViewById(R.id.dailog_content)).setText(R.string.exchange_rule_text);
		dialog.findViewById(R.id.dailog_button).setOnClickListener(new ExchangeDialogCancelListener(activity, dialog));
		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		dialog.show();
	}
}
