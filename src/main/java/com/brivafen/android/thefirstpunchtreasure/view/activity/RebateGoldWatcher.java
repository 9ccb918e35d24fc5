/*
 * Recomputes the rebate gold label as the amount is typed, then lets the superclass update the
 * completion icon.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;

class RebateGoldWatcher extends InputCompletionWatcher {
	final RequestRebatesActivity rebatesActivity;

	/**
	 * The first activity goes to the superclass for the icon lookup. The second is used for the
	 * scales, the rebate type and the gold label.
	 */
	RebateGoldWatcher(RequestRebatesActivity activity,
			RequestRebatesActivity rebatesActivity, int imageViewId, int minLength) {
		super(activity, imageViewId, minLength);
		this.rebatesActivity = rebatesActivity;
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		String realDollar = cs.toString();
		// On empty text the gold label keeps its previous value, but the icon below still updates.
		if (realDollar != null && !"".equals(realDollar) && (realDollar.length() > 0)) {
			int dollarAfter;
			// Type 2 is set by the game option and uses gameScale. Any other type uses
			// alipayScale, as submit() does.
			if (rebatesActivity.rebateType == 2) {
				// The result is truncated by the int cast. Example: 150 with a scale of "85" gives
				// 150 × 0.85 = 127.5, so the label shows 127.
				dollarAfter = (int) (Integer.parseInt(realDollar) * (Integer
						.parseInt(rebatesActivity.gameScale) / 100f));
			} else {
				dollarAfter = (int) (Integer.parseInt(realDollar) * (Integer
						.parseInt(rebatesActivity.alipayScale) / 100f));

			}
			((TextView) rebatesActivity.findViewById(R.id.request_rebate_rebate_gold))
					.setText(dollarAfter + "");
		}
		super.onTextChanged(cs, start, before, count);
	}
}
