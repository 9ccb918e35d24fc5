package com.brivafen.android.thefirstpunchtreasure.util;

/**
 * Switches and times of the voucher-key entry on the personal screen.
 */
public final class AppConfig {
	/** 1 shows the voucher-key row. */
	public static int keyCodeEnabled = 1;
	/** -1 once key entry was opened; then the time the prompt delay started. */
	public static long firstLaunchTime = 0;
	/** Wait before the key-entry prompt, in ms. */
	public static long delayMillis = 60000;
}
