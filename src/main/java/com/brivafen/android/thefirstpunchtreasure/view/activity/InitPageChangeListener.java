/*
 * Keeps InitActivity's dot indicators in step with the guide pager: when a page is selected, its
 * dot gets the selected drawable and every other dot gets the plain one.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.support.v4.view.ViewPager;

import com.brivafen.android.thefirstpunchtreasure.R;

class InitPageChangeListener implements ViewPager.OnPageChangeListener {

	/** Wrapped outside activity. */
	final InitActivity activity;

	/**
	 * Create instance of page change listener.
	 *
	 * @param activity
	 *            outside activity.
	 */
	InitPageChangeListener(final InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// For example, selecting page 1 of three marks dot 1 and resets dots 0 and 2; position
		// must be below dots.length.
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[position].setBackgroundResource(R.drawable.show_init_view_points_selected);
			if (position != i) {
				activity.dots[i].setBackgroundResource(R.drawable.show_init_view_points);
			}
		}
	}

}
