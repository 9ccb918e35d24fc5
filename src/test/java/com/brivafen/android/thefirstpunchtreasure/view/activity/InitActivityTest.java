/*
 * Robolectric tests for the first screen. They cover the three-page guide, whose dot row follows
 * the pager, and the close button that starts MainActivity and finishes the guide. They also check
 * that launching with the "is_in" preference already saved goes straight to MainActivity with the
 * four launch extras, and that Back pressed twice leaves. Each test builds a fresh activity with
 * setup(), so create, start and resume have run before any check. pressBackTwice is static so
 * MainActivityTest can run the same exit check on its own activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void guidePagesMoveTheDotAndStartOpensTheSplash() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, activity.dots.length);

		pager.setCurrentItem(2);
		// Drawables loaded from one resource share a ConstantState, so assertSame can tell the
		// selected-dot drawable by identity: after moving to page 2, dot 2 must carry it and dot 0
		// must not.
		assertSame(selected(activity), activity.dots[2].getBackground().getConstantState());
		assertNotSame(selected(activity), activity.dots[0].getBackground().getConstantState());

		// getNextStartedActivity removes the recorded intent, so this reads the start made by the
		// click and nothing earlier.
		activity.findViewById(R.id.btn_close_guide).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void configEntryForwardsWithTheFourExtras() {
		// The preference is saved before the activity is built, so it is in place during onCreate;
		// no click follows, so the start of MainActivity comes from the launch itself.
		new PreferencesHelper(RuntimeEnvironment.getApplication()).savePreference("is_in", "is_in", "config");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class)
				.putExtra("type", 3).putExtra("activity_type", 1).putExtra("activity_id", 7L)
				.putExtra("activity_name", "x");
		InitActivity activity = Robolectric.buildActivity(InitActivity.class, start).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Each extra is read with a default that differs from the value sent (0 against 3, 1 and
		// 7, null against "x"), so a dropped extra fails the check.
		assertEquals(3, next.getIntExtra("type", 0));
		assertEquals(1, next.getIntExtra("activity_type", 0));
		assertEquals(7L, next.getLongExtra("activity_id", 0));
		assertEquals("x", next.getStringExtra("activity_name"));
	}

	@Test
	public void backOnceWarnsTwiceLeaves() {
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		pressBackTwice(activity);
	}

	/** The first Back only shows the toast; the second, within 2 s, finishes and exits. */
	static void pressBackTwice(android.app.Activity activity) {
		// One ACTION_DOWN event is reused for both presses, and onKeyDown is called directly
		// rather than dispatched through the window.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("请再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The second Back calls System.exit, and this manager turns that call into a
		// SecurityException so the test JVM keeps running. checkPermission is left empty so every
		// other check passes, including the later reset of the manager to null.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Returning normally from the second press means no exit was tried.
			fail("no exit");
		} catch (SecurityException expected) {
			// Finishing is checked inside the catch, so the activity must call finish before it
			// calls exit.
			assertTrue(activity.isFinishing());
		} finally {
			// Runs even when an assertion fails, so later tests never run under the exit-blocking
			// manager.
			System.setSecurityManager(null);
		}
	}

	/**
	 * Returns the ConstantState of the selected-dot drawable, which the guide test compares by
	 * identity.
	 */
	private static Object selected(InitActivity activity) {
		return activity.getResources().getDrawable(R.drawable.show_init_view_points_selected).getConstantState();
	}
}
