package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

/**
 * The home screen's gift-package link.
 */
class PackageLinkClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	PackageLinkClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
