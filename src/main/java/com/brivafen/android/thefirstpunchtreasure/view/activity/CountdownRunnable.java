/*
 * Drives the once-per-second countdown of the SMS code button, posting update or finish messages
 * to the activity's handler until that handler clears canSendCode.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class CountdownRunnable implements Runnable {
	final ForgetPasswordActivity activity;

	CountdownRunnable(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// At zero the finish message repeats each second until the handler sets canSendCode false.
		// Starting at 60, the loop posts 60 updates before the first finish.
		while (this.activity.canSendCode && this.activity.countdown > -1) {
			if (this.activity.countdown > 0) {
				this.activity.smsCallback.sendEmptyMessage(ApiAction.update_btn.ordinal());
				this.activity.countdown = this.activity.countdown - 1;
			} else {
				this.activity.smsCallback.sendEmptyMessage(ApiAction.finish_btn.ordinal());
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
