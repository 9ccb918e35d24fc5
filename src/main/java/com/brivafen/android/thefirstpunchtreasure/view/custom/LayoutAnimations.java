/*
 * Builds a layout animation for view groups from one animation set of fade and slide, applied to
 * each child in turn.
 */
package com.brivafen.android.thefirstpunchtreasure.view.custom;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * Layout animations for view groups.
 */
public final class LayoutAnimations {

	/**
	 * Children drop down from above one after another, fading in.
	 */
	public static LayoutAnimationController getAnimation() {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		// Y goes from -1.0 of the child's own height to 0, so each child starts one full height
		// above its place.
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
		set.setDuration(300);
		// A delay of 0.5 starts each child half the 300 ms duration, 150 ms, after the one before.
		return new LayoutAnimationController(set, 0.5f);
	}
}
