/*
 * Starts MainActivity's loading chain once its animation ends. The config request is sent with the
 * activity's callback and ApiAction.success, the action MainMessageHandler answers by fetching
 * version info. Animation start and repeat events do nothing.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.animation.Animation;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ConfigRequest;

class MainAnimationListener implements Animation.AnimationListener {

	/** Wrapped outside activity. */
	final MainActivity activity;

	/**
	 * Construct instance of animation listener that used for wrapped activity.
	 *
	 * @param activity
	 *            object.
	 */
	MainAnimationListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		ConfigRequest.loadConfig(activity.callback, ApiAction.success);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
