package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK, which can't be had here: only the members the app calls, doing nothing.
 */
public final class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
