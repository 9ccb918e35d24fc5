/*
 * Runs on a background thread started by HomeFragment. Each pass posts the shared currentSlide to
 * the fragment's handler and then sleeps. It then advances the index, and it loops while autoSlide
 * stays true.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Message;

// Moves the banner every five seconds, wrapping back to the first page
class AutoSlideTask implements Runnable {

	final HomeFragment owner;

	AutoSlideTask(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.autoSlide) {
			try {
				Message msg = owner.slideHandler.obtainMessage();
				msg.arg1 = owner.currentSlide;
				owner.slideHandler.sendMessage(msg);
				Thread.sleep(5000L);
				owner.currentSlide++;
				// With three pages, index 2 advances to 3, which exceeds size minus one (2), so it
				// resets to 0.
				if (owner.currentSlide > owner.guidePageViews.size() - 1) {
					owner.currentSlide = 0;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
