package com.brivafen.android.thefirstpunchtreasure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brivafen.android.thefirstpunchtreasure.view.activity.InitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the default test run): the service stand-in on 127.0.0.1, InitActivity
 * launched as the launcher does, then the app's own start-up (guide, start button, splash, home). Prints each
 * screen it reaches and saves a PNG of it under target/screens/. The device is a Chinese one (zh-CN), as the app's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StartApp {
	private int count;

	@Test
	public void start() throws Exception {
		// The graphics runtime looks up its Java classes on first use; that must be on this thread, not an image loader's.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		System.out.println("service stand-in: " + AppHarness.startService().getBaseUrl());
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		while (next != null) {
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			run(1000);
			save(activity, activity.getWindow().getDecorView());
			if (activity instanceof InitActivity && !activity.isFinishing()) {
				// The guide: its last page has the start button.
				((ViewPager) activity.findViewById(R.id.guidePages)).setCurrentItem(2, false);
				run(500);
				save(activity, activity.getWindow().getDecorView());
				activity.findViewById(R.id.btn_close_guide).performClick();
			}
			next = shadowOf(activity).getNextStartedActivity();
			for (int i = 0; next == null && !activity.isFinishing() && i < 100; i++) {
				run(100);
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				// The last screen: the home list with its pictures, and the daily popup when it shows.
				run(3000);
				save(activity, activity.getWindow().getDecorView());
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					endAnimations(dialog.getWindow().getDecorView());
					save(activity, dialog.getWindow().getDecorView());
				}
			}
		}
	}

	/** Runs the main looper for the given time of the app's clock, waiting a little for its worker threads. */
	private static void run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	/** Shows the views as their view animations end (the popup's drop-down): the picture is drawn here, not by the window. */
	private static void endAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			((ViewGroup) view).setLayoutAnimation(null);
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void save(Activity activity, View view) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + activity.getClass().getName() + " -> " + file.getPath());
	}
}
