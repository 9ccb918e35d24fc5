/*
 * Runs on the looper of the thread that created it and moves the banner pager to the page index
 * carried in each message's arg1.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {

	final HomeFragment owner;

	HomePageHandler(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.guidePager.setCurrentItem(msg.arg1);
	}
}
