package com.brivafen.android.thefirstpunchtreasure;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ConfigRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stub.service.ServiceStub;

/**
 * Test harness: the service stand-in on 127.0.0.1 with the app pointed at it, and waiting for the
 * app's worker threads while the main looper runs.
 */
public final class AppHarness {

	public static ServiceStub service;

	/** A fresh service for each test; the app's setting service.url points at it. */
	public static ServiceStub startService() throws Exception {
		if (service != null) {
			service.stop();
		}
		service = ServiceStub.start(0);
		System.setProperty("service.url", service.getBaseUrl());
		return service;
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for the given time, letting the app's requests finish. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Collects the actions the app's requests send to it. */
	public static final class Recorder extends Handler {
		public final List<ApiAction> actions = new ArrayList<ApiAction>();
		public final List<Object> objects = new ArrayList<Object>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			actions.add(ApiAction.values()[msg.what]);
			objects.add(msg.obj);
		}

		public ApiAction awaitNext() throws Exception {
			final int count = actions.size();
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return actions.size() > count;
				}
			});
			return actions.get(count);
		}
	}

	/** What the host's installer does with an APK: installs its package with a launcher activity. */
	public static void hostInstalls(String pkg, String apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Downloads the URL into the file. */
	public static File fetch(String url, File file) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	/** Gets a key (1001) and logs in (1003) through the app's own requests. */
	public static void signIn(String mobile, String password) throws Exception {
		Recorder recorder = new Recorder();
		ConfigRequest.loadConfig(recorder, ApiAction.success);
		recorder.awaitNext();
		UserInfo.getInstance().setMobile(mobile);
		UserInfo.getInstance().setPassword(password);
		AccountRequest.login(recorder, ApiAction.success);
		if (recorder.awaitNext() != ApiAction.success) {
			throw new AssertionError("login failed: " + recorder.objects);
		}
	}
}
