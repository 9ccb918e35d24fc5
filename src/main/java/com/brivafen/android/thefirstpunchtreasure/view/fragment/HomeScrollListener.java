package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.widget.AbsListView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;

/**
 * Pauses the shared ImageLoader during a fling only when ApplicationLogic.getNetworkType returns
 * -1. Every other scroll state resumes loading, so stopping or touch-scrolling always re-enables
 * it. onScroll does nothing.
 */
class HomeScrollListener implements AbsListView.OnScrollListener {

	final HomeFragment owner;

	HomeScrollListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			if (ApplicationLogic.getNetworkType(owner.getActivity()) == -1) {
				ImageLoader.getInstance().setLoadPaused(true);
			}
		} else {
			ImageLoader.getInstance().setLoadPaused(false);
		}
	}
}
