/*
 * Click listener for HomeFragment's package link; it starts PackageActivity with the fragment's
 * activity as context.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.view.activity.PackageActivity;

/**
 * The home screen's gift-package link: opens the gift-package list.
 */
class PackageLinkClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	PackageLinkClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity returns null while the fragment is detached, so this relies on the click
		// coming while it is attached.
		fragment.startActivity(new Intent(fragment.getActivity(), PackageActivity.class));
	}
}
