/*
 * Pages the first-run guide inside InitActivity's ViewPager, taking the page views from
 * activity.guidePages and their backgrounds from activity.guideBackgrounds. The object handed back
 * to the pager for each page is the page view itself, so isViewFromObject can match by identity.
 * No pager state is saved or restored.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

class InitGuidePagerAdapter extends PagerAdapter {

	/** Wrapped outside activity. */
	final InitActivity activity;

	/**
	 * Create instance of guide pager adapter.
	 *
	 * @param activity
	 *            outside activity.
	 */
	InitGuidePagerAdapter(final InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.guidePages.size();
	}

	@Override
	public int getItemPosition(final Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		final View view = activity.guidePages.get(position);
		// guideBackgrounds is indexed by the same position, so it needs at least as many entries
		// as guidePages.
		view.findViewById(R.id.activity_guide_image).setBackgroundResource(activity.guideBackgrounds[position]);
		((ViewPager) container).addView(view);
		// Only the last page gets the close-button listener; with three pages that is position 2.
		if (position == activity.guidePages.size() - 1) {
			container.findViewById(R.id.btn_close_guide).setOnClickListener(activity.clickListener);
		}
		ScreenUtil.scaleView(view);
		return activity.guidePages.get(position);
	}

	@Override
	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	@Override
	public void startUpdate(final View container) {
	}

	@Override
	public void destroyItem(final View container, final int position,
			final Object object) {
		((ViewPager) container).removeView(activity.guidePages.get(position));
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(final View container) {
	}

}
