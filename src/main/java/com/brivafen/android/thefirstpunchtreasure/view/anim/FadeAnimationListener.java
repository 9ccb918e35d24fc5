package com.brivafen.android.thefirstpunchtreasure.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brivafen.android.thefirstpunchtreasure.logic.callback.Callback;

/**
 * Hands over to the callback once a fade animation has ended.
 */
public class FadeAnimationListener extends AnimatorListenerAdapter {
	private final Callback callback;

	public FadeAnimationListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		callback.onComplete();
	}
}
