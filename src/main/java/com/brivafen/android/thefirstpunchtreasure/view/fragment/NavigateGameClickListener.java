/*
 * Handles a click on the game tab area by calling NavigateFragment.selectTab(4), which still
 * checks the callback first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

class NavigateGameClickListener implements View.OnClickListener {

	final NavigateFragment navigator;

	NavigateGameClickListener(NavigateFragment navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(View v) {
		navigator.selectTab(4);
	}
}
