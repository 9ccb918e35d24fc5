/*
 * Tests the update path: the service's version reply, the UpdateChecker dialog, then
 * UpdateAPKService, which downloads the file and reports progress in a notification. The service
 * then checks the signer and either offers a retry or starts the install. The service's version
 * and update file are changed between steps with setVersion and setUpdateApk. VersionRequest is
 * fetched again so that the VersionInfo singleton seen by UpdateChecker changes. checkUpdate
 * returns 0 for no update, 1 for an optional one and 2 for a forced one, and results 1 and 2 start
 * the download. The saved update file sits in AppConstants.appDir.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.UpdateChecker;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.VersionRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.services.UpdateAPKService;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stub.service.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	private ServiceStub service;
	private Application app;

	@Before
	public void setUp() throws Exception {
		service = AppHarness.startService();
		app = RuntimeEnvironment.getApplication();
		// The code under test sees external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConstants.appDir = "brivafen/thefirstpunchtreasure";
		// This later assignment is the one that holds, so every update file path in these tests is
		// under the app's cache directory.
		AppConstants.appDir = FileUtil.getCacheDirectory(app);
	}

	/** Like AppHarness.waitUntil, but lets the clock run so animations end. */
	static void runUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds of real time. Each loop moves the main looper's clock on by
		// 100 ms and sleeps 20 ms so that worker threads can post their results.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	@Test
	public void startUpPromptsForANewerVersionOkAndForcedDownload() throws Exception {
		// Third argument 0 gives an optional update; the second part of this test shows 1 giving a
		// forced one.
		service.setVersion(2, "1.1.0", 0, "新增首充活动提醒");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		runUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本：1.1.0", text(dialog, R.id.dialog_version_num));
		assertEquals("新增首充活动提醒", text(dialog, R.id.dialog_content));
		// Cancelling an optional update lets MainActivity go on to HomeActivity and start no
		// download.
		dialog.findViewById(R.id.dialog_button_cancel).performClick();
		runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());

		UpdateChecker checker = new UpdateChecker(main);
		// The checker gets the VersionInfo singleton, which MainActivity's start-up filled, so a
		// fetch later in this test changes what the same checker sees.
		checker.setUpdateInfo(VersionInfo.getInstance());
		assertEquals(1, checker.checkUpdate());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertDownloadStarted();

		service.setVersion(3, "1.2.0", 1, "必须更新");
		fetchVersion();
		assertEquals(2, checker.checkUpdate());
		assertDownloadStarted();

		// Once the installed version is the newest, the saved update file is removed.
		File old = new File(AppConstants.appDir, app.getString(R.string.app_name) + ".apk");
		// createNewFile returns false if the file already exists, so the test starts with a fresh
		// file.
		assertTrue(old.createNewFile());
		service.setVersion(1, "1.0", 0, "");
		fetchVersion();
		// Version 1 gives 0, no update, and that result also deletes the saved update file.
		assertEquals(0, checker.checkUpdate());
		assertFalse(old.exists());
	}

	@Test
	public void serviceRejectsAnUnsignedUpdateOffersRetryAndInstallsASignedOne() throws Exception {
		// titleId also serves as the notification's id, which is why the notification is looked up
		// by R.string.app_name.
		Intent start = new Intent(app, UpdateAPKService.class).putExtra("titleId", R.string.app_name)
				.putExtra("downloadUrl", service.getBaseUrl() + "/apk/update.apk");
		// Start id 1; the retry later in this test uses start id 2.
		Robolectric.buildService(UpdateAPKService.class, start).create().startCommand(0, 1);
		final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The worker thread posts the progress itself: "0%" at once, then further percentages.
		assertTrue(text(notifications.getNotification(R.string.app_name)).matches("\\d+%"));
		// The stand-in's default update file is unsigned: it is deleted and a retry is offered.
		runUntil(() -> "下载失败，点击重新下载。".equals(text(notifications.getNotification(R.string.app_name))));
		File apk = new File(AppConstants.appDir, "首充夺宝.apk");
		assertFalse(apk.exists());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The failure notification's content intent opens DownloadUpdateActivity, and that
		// activity starts the service again with the same URL.
		Intent retry = shadowOf(notifications.getNotification(R.string.app_name).contentIntent).getSavedIntent();
		Robolectric.buildActivity(DownloadUpdateActivity.class, retry).setup();
		Intent again = shadowOf(app).getNextStartedService();
		assertEquals(start.getStringExtra("downloadUrl"), again.getStringExtra("downloadUrl"));

		// Now the stand-in serves an update signed like the installed app. Robolectric's host
		// cannot read an APK's signer, so it is told the installed and the archive signer.
		byte[] update = "signed update".getBytes("UTF-8");
		service.setUpdateApk(update);
		Signature signer = new Signature("3082a1b2c3d4");
		PackageManager pm = app.getPackageManager();
		// Both the installed package and the downloaded archive report the same signer, so the
		// signer check passes.
		shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {signer};
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] {signer};
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
		Robolectric.buildService(UpdateAPKService.class, again).create().startCommand(0, 2);
		runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the file holding exactly the bytes the service served.
		assertArrayEquals(update, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void settingsCheckLeadsIntoTheUpdateDownload() throws Exception {
		service.setVersion(2, "1.1.0", 0, "新增首充活动提醒");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_update_version).performClick();
		runUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		assertDownloadStarted();
	}

	private void assertDownloadStarted() {
		// Takes the next started service, so each call matches one download request.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAPKService.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.string.app_name, intent.getIntExtra("titleId", 0));
		assertEquals(service.getBaseUrl() + "/apk/update.apk", intent.getStringExtra("downloadUrl"));
	}

	/**
	 * Waits for one callback, which means VersionInfo has been refreshed before checkUpdate reads
	 * it.
	 */
	private void fetchVersion() throws Exception {
		AppHarness.Recorder recorder = new AppHarness.Recorder();
		VersionRequest.fetchVersion(recorder);
		recorder.awaitNext();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(Notification notification) {
		// String.valueOf turns a missing text into "null", so a regex or equals check fails
		// instead of throwing.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
