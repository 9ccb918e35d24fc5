/*
 * Keeps the banner header in step with the ViewPager. On each page selection it highlights the
 * matching dot and shows that event's title and close time, using the same truncation and parts as
 * HomeFragment.setupGuideHeader.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.support.v4.view.ViewPager;

import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment owner;

	HomePageChangeListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Dots exist only with two or more pages. With a single page this return also skips the
		// title and close-time update.
		if (owner.indicatorDots == null || owner.indicatorDots.length == 0) {
			return;
		}
		for (int i = 0; i < owner.indicatorDots.length; i++) {
			owner.indicatorDots[position].setAlpha(1.0F);
			if (position != i) {
				owner.indicatorDots[i].setAlpha(0.5F);
			}
		}

		GameEvent event = (GameEvent) GameEvent.getEvents().get(position);
		owner.titleView.setText(event.getName().length() > 11 ? event.getName().substring(0, 10) : event.getName());
		owner.closeTenView.setText(event.getCloseTimeParts()[0]);
		owner.closeBitsView.setText(event.getCloseTimeParts()[1]);
		owner.closeTypeView.setText(event.getCloseTimeParts()[3]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
