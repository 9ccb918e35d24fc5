/*
 * Handles a click on the home tab area by calling NavigateFragment.selectTab(1), which still
 * checks the callback first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

class NavigateHomeClickListener implements View.OnClickListener {

	final NavigateFragment navigator;

	NavigateHomeClickListener(NavigateFragment navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(View v) {
		navigator.selectTab(1);
	}
}
