/*
 * Robolectric tests for the splash activity, which logs in with stored credentials and hands off
 * to HomeActivity. The @Before step starts the harness service and clears the static state the
 * tests read afterwards: auth key, login flag, user id and the treasure list's paging. One test
 * waits for the login chain to finish, and another removes the network and checks that only a
 * toast appears. The third reuses InitActivityTest.pressBackTwice. run drives the main looper
 * until a condition holds, capped at 30 s of real time.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureList;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void reset() throws Exception {
		AppHarness.startService();
		// These singletons outlive each activity, so they are reset here; the later checks count
		// on "" and 0 to show that login filled them.
		AppConstants.authKey = "";
		AppConstants.loggedIn = false;
		UserInfo.getInstance().setId(0);
		TreasureList list = TreasureList.getInstance();
		list.getItems().clear();
		list.setPage(0);
		// The list goes back to page 0 of 0 with hasMore true and no items, so the count of 3
		// checked later comes only from this run's loads.
		list.setPageTotal(0);
		list.setHasMore(true);
	}

	@Test
	public void splashRunsTheChainLogsInAndFadesIntoHome() throws Exception {
		PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
		// The mobile and password saved under "config" are the credentials the splash logs in
		// with.
		prefs.savePreference("mobile", "13800000001", "config");
		prefs.savePreference("up", "123456", "config");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for both the login flag and finishing, so the hand-off intent has been recorded
		// before it is read.
		run(new Callable<Boolean>() {
			public Boolean call() {
				return AppConstants.loggedIn && activity.isFinishing();
			}
		});
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// authKey was reset to "", so any non-empty value came from this login.
		assertTrue(AppConstants.authKey.length() > 0);
		assertEquals(2, GameEvent.getEvents().size());
		// 1010 pages 1 and 2 (two a page): the three running activities.
		assertEquals(3, TreasureList.getInstance().getItems().size());
		// Index 2 is the third item, the one loaded with page 2.
		assertEquals("1", TreasureList.getInstance().getItems().get(2).getUnderway());
		// The id was reset to 0 in @Before, so 1 shows the login filled the user.
		assertEquals(1L, UserInfo.getInstance().getId());
	}

	@Test
	public void withoutNetworkOnlyTheToastShows() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The toast is read right after setup, so it is shown while the activity is created.
		assertEquals(activity.getString(R.string.netword_dialog_content), ShadowToast.getTextOfLatestToast());
		// Fifty rounds of 100 ms looper time give 5 s of delayed tasks, with short real sleeps for
		// background threads; after that no start and no auth key may appear.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", AppConstants.authKey);
	}

	@Test
	public void backTwiceLeaves() {
		InitActivityTest.pressBackTwice(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** Runs the main looper, its clock moving on, until the condition holds. */
	static void run(Callable<Boolean> condition) throws Exception {
		// The 30000 ms deadline is real time, not looper time, so a condition that never holds
		// fails instead of looping forever.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each round moves the main looper's clock 100 ms and runs any task due by then; the
			// 20 ms sleep gives other threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
