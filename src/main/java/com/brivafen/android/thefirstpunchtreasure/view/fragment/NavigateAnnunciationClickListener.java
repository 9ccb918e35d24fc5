/*
 * Handles a click on the annunciation tab area by asking NavigateFragment to select tab 3.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

class NavigateAnnunciationClickListener implements View.OnClickListener {

	final NavigateFragment navigator;

	NavigateAnnunciationClickListener(NavigateFragment navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(View v) {
		navigator.selectTab(3);
	}
}
