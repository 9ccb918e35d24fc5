package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class DataLoader {

	/**
	 * Pages the packages the signed-in user has taken (1038) into PackageManager.getMine(); fresh
	 * restarts at page 1. Failures reach the handler with a PackageLoader.
	 */
	public static void load(Handler handler, ApiAction action, boolean fresh) {
		PackageLoader.loadPage(handler, action, PackageManager.getMine(), 1038, null, fresh);
	}
}
