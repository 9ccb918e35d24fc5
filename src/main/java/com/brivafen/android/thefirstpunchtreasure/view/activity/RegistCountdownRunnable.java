/*
 * Runs a countdown at one step per second on a background thread. While countdown is positive, it
 * posts update_btn and decrements; at zero, it posts finish_btn every second until isCounting goes
 * false or countdown drops below zero.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class RegistCountdownRunnable implements Runnable {
	final RegistActivity activity;
	
	RegistCountdownRunnable (RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.isCounting && activity.countdown > -1) {
			if (activity.countdown > 0) {
				activity.callback.sendEmptyMessage(ApiAction.update_btn.ordinal());
				activity.countdown--;
			} else {
				activity.callback.sendEmptyMessage(ApiAction.finish_btn.ordinal());
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
