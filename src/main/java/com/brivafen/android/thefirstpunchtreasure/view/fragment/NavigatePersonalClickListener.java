/*
 * Handles a click on the personal tab area by calling NavigateFragment.selectTab(5), which still
 * checks the callback first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

class NavigatePersonalClickListener implements View.OnClickListener {

	final NavigateFragment navigator;

	NavigatePersonalClickListener(NavigateFragment navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(View v) {
		navigator.selectTab(5);
	}
}
