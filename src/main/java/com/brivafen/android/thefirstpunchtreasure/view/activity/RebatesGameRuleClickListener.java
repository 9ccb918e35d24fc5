/*
 * Click listener that forwards any click to the game detail activity's openRules method.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class RebatesGameRuleClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;

	RebatesGameRuleClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRules();
	}
}
