/*
 * Handles a click on the rebates tab area by calling NavigateFragment.selectTab(2), which still
 * checks the callback first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

class NavigateRebatesClickListener implements View.OnClickListener {

	final NavigateFragment navigator;

	NavigateRebatesClickListener(NavigateFragment navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(View v) {
		navigator.selectTab(2);
	}
}
