package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the UMeng analytics SDK, which can't be had here: only the members the app calls, doing nothing.
 */
public final class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
