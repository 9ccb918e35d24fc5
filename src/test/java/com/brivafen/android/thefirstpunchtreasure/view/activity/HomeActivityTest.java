/*
 * Covers HomeActivity with Robolectric: the activity list on the home tab and its paging, the
 * banner of upcoming activities, the daily popup and notice, tab switching with login checks,
 * recreation, notification launches and leaving with back. Most tests enter through launch, which
 * follows the start chain InitActivity, MainActivity, HomeActivity by replaying each started
 * intent. launch records every HomeActivity in homes. reset clears the login globals, the prompt
 * flags and the TreasureList singleton before each test, and stopSliding turns off each recorded
 * banner's automatic slide afterwards.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureItem;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureList;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.HomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.service.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The list is static so the static launch helper can record screens in it; it is cleared after
	 * each test.
	 */
	static final List<HomeActivity> homes = new ArrayList<HomeActivity>();
	ServiceStub service;

	/** Stops the banners' slide threads, which would otherwise go on into later tests. */
	@After
	public void stopSliding() {
		for (HomeActivity home : homes) {
			// autoSlide is a private field of the home fragment, so it is set through reflection.
			ReflectionHelpers.setField(home.homeFragment, "autoSlide", false);
		}
		homes.clear();
	}

	@Before
	public void reset() throws Exception {
		service = AppHarness.startService();
		// Login state and the one-shot flags are static, so they are set back by hand each time.
		// reported starts true here; only the daily popup test sets it false before launching.
		AppConstants.authKey = "";
		AppConstants.loggedIn = false;
		HomeActivity.showPrompt = false;
		UserInfo.getInstance().setId(0);
		HomeFragment.reported = true;
		// TreasureList is a singleton, so its rows and page counters are emptied and hasMore is
		// set true, letting the first page load from scratch.
		TreasureList list = TreasureList.getInstance();
		list.getItems().clear();
		list.setPage(0);
		list.setPageTotal(0);
		list.setHasMore(true);
	}

	/** Starts the app as the launcher or a notification does and follows it to HomeActivity. */
	static HomeActivity launch(Intent start) throws Exception {
		new PreferencesHelper(RuntimeEnvironment.getApplication()).savePreference("is_in", "is_in", "config");
		// InitActivity is built from the given intent and MainActivity from the intent
		// InitActivity started, so a notification's extras pass along the chain.
		InitActivity init = Robolectric.buildActivity(InitActivity.class, start).setup().get();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
		// run waits here until MainActivity finishes; only then is its next started intent,
		// HomeActivity, read.
		MainActivityTest.run(new Callable<Boolean>() {
			public Boolean call() {
				return main.isFinishing();
			}
		});
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		homes.add(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
		return homes.get(homes.size() - 1);
	}

	static HomeActivity launch() throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), InitActivity.class));
	}

	@Test
	public void listPagesThroughRunningThenEndedActivitiesAndOpensARow() throws Exception {
		HomeActivity home = launch();
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.home_list);
		ListView list = ptr.getRefreshableView();
		ArrayList<TreasureItem> items = TreasureList.getInstance().getItems();
		// The first load brings in three rows, with pulls from both ends allowed.
		assertEquals(3, items.size());
		assertEquals(Mode.BOTH, ptr.getMode());
		// Pull up: 1010 is exhausted, so the ended activities of 1026 follow; then nothing is left.
		pull(ptr, -1);
		assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("0", items.get(4).getUnderway());
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		// Pull down starts again from 1010 page 1 and loads page 2 after it.
		pull(ptr, 1);
		assertEquals(3, items.size());
		assertEquals(Mode.BOTH, ptr.getMode());
		// Item positions include the list's headers, so header count plus 1 is the second row,
		// items.get(1).
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(FirstPunchOpenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(items.get(1).getId(), open.getLongExtra("id", 0));
		assertEquals(items.get(1).getName(), open.getStringExtra("activity_name"));
	}

	@Test
	public void bannerSlidesTheUpcomingActivitiesWithTheirDots() throws Exception {
		HomeActivity home = launch();
		ArrayList<GameEvent> events = GameEvent.getEvents();
		ViewPager pager = (ViewPager) home.findViewById(R.id.guidePages);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroup);
		TextView title = (TextView) home.findViewById(R.id.home_activity_title);
		// There is one pager page and one dot per upcoming activity, two here.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		assertEquals(events.get(0).getName(), title.getText().toString());
		// The pager moves to page 1 without animation. The current dot is then drawn at full alpha
		// and the other at half, and the title and close-time unit follow the page.
		pager.setCurrentItem(1, false);
		assertEquals(1f, dots.getChildAt(1).getAlpha(), 0);
		assertEquals(0.5f, dots.getChildAt(0).getAlpha(), 0);
		assertEquals(events.get(1).getName(), title.getText().toString());
		assertEquals(events.get(1).getCloseTimeParts()[3], text(home.findViewById(R.id.home_close_time_type)));
		// The pager's child order need not match page order, so the page clicked is the child
		// whose left edge matches the pager's scroll position, the one on screen.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(FirstPunchOpenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(events.get(1).getId(), open.getLongExtra("id", 0));
		// isClick is read with a default of true, so a missing extra would fail this check just as
		// a true one would.
		assertFalse(open.getBooleanExtra("isClick", true));
	}

	@Test
	public void dailyPopupShowsTheTotalThenTheNoticeWhoseLinkIsReported() throws Exception {
		HomeFragment.reported = false;
		HomeActivity home = launch();
		AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog amount = ShadowDialog.getLatestDialog();
		// 1 280 000 seeded plus the four paid applications (50 + 50 + 10 + 10).
		assertEquals("￥1280120", text(amount.findViewById(R.id.home_alert_text_amount)));
		// The popup marks today as shown by saving 1 under isDropDown plus the formatted date.
		assertEquals("1", new PreferencesHelper(home).getPreference("isDropDown" + BitmapUtil.formatDate(new Date()), "config"));
		// Closing the total brings up the notice dialog. Its link opens the detail of activity 1
		// and closes the notice.
		amount.findViewById(R.id.home_alert_btn_close).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertFalse(amount.isShowing());
		assertTrue(notice.isShowing());
		assertEquals("龙城霸业首充送豪礼火热进行中，名额有限！", text(notice.findViewById(R.id.ad_content)));
		notice.findViewById(R.id.ad_linke).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(FirstPunchOpenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1L, open.getLongExtra("id", 0));
		assertEquals("龙城霸业首充送豪礼", open.getStringExtra("activity_name"));
		assertFalse(notice.isShowing());
		// The click reaches the service in the background, so the test waits for its count.
		AppHarness.waitUntil(() -> service.noticeClicks(1) == 1);
	}

	@Test
	public void tabsSwitchFragmentsAndTabsTwoAndFiveNeedALogin() throws Exception {
		HomeActivity home = launch();
		// launch turns showPrompt on; reset had turned it off.
		assertTrue(HomeActivity.showPrompt);
		// Signed out, the rebates and personal tabs start LoginActivity while the home tab stays
		// shown.
		tab(home, R.id.home_layout_rebates);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		tab(home, R.id.home_layout_personal);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.homeFragment.isVisible());
		tab(home, R.id.home_layout_annunciation);
		assertTrue(home.annunciationFragment.isVisible());
		assertFalse(home.homeFragment.isVisible());
		// A result that comes in before the new tab has its view finds that tab not loading.
		home.findViewById(R.id.home_layout_game).performClick();
		// The message goes straight to the fragment host, with not_data as its what and
		// rebates_list as its object. Idling the main looper then handles both the tab switch and
		// the message.
		home.fragmentHost.handleMessage(android.os.Message.obtain(null, ApiAction.not_data.ordinal(), ApiAction.rebates_list));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.gameFragment.isVisible());
		assertFalse(home.annunciationFragment.isVisible());
		AppHarness.signIn("13800000001", "123456");
		tab(home, R.id.home_layout_rebates);
		assertTrue(home.rebatesFragment.isVisible());
		assertFalse(home.gameFragment.isVisible());
		tab(home, R.id.home_layout_personal);
		assertFalse(home.rebatesFragment.isVisible());
		// Signed in, the personal tab starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
		tab(home, R.id.home_layout_home);
		assertTrue(home.homeFragment.isVisible());
	}

	/** Turned (recreated by the system) after its tabs were opened, the home screen comes back on its first tab. */
	@Test
	public void recreatedAfterEveryTabComesBackHome() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		// This test builds HomeActivity directly rather than through launch, so the image loader
		// is set up by hand.
		ApplicationLogic.initImageLoader(Robolectric.setupActivity(Activity.class));
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		for (int id : new int[] { R.id.home_layout_rebates, R.id.home_layout_annunciation, R.id.home_layout_game, R.id.home_layout_personal }) {
			tab(c.get(), id);
		}
		// Both the old and the recreated instance go into homes, so each one's slide is stopped
		// after the test.
		homes.add(c.get());
		// Even after every tab has been opened, recreation brings back the home tab, and the tab
		// buttons still work on the new instance.
		HomeActivity home = c.recreate().get();
		homes.add(home);
		assertTrue(home.homeFragment.isVisible());
		tab(home, R.id.home_layout_game);
		assertTrue(home.gameFragment.isVisible());
		assertFalse(home.homeFragment.isVisible());
	}

	@Test
	public void notificationOpensTheDetailOrTheMessages() throws Exception {
		// These extras travel down the start chain and end in RebatesGameContentActivity for id 2
		// with the same name.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class).putExtra("type", 3)
				.putExtra("activity_type", 2).putExtra("activity_id", 2L).putExtra("activity_name", "萌宠消消乐");
		Intent open = shadowOf(launch(push)).getNextStartedActivity();
		assertEquals(RebatesGameContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2L, open.getLongExtra("id", 0));
		assertEquals("萌宠消消乐", open.getStringExtra("activity_name"));
		// A message notice for a saved user opens the messages once the auto-login is in.
		PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
		// With a mobile and password saved, the app signs in by itself; the message launch then
		// opens MessageActivity with type 2.
		prefs.savePreference("mobile", "13800000001", "config");
		prefs.savePreference("up", "123456", "config");
		open = shadowOf(launch(new Intent(RuntimeEnvironment.getApplication(), InitActivity.class).putExtra("type", 2))).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("type", 0));
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		InitActivityTest.pressBackTwice(launch());
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void tab(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		// Idling the main looper lets the fragment transaction started by the click commit before
		// the caller checks visibility.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list down (1) or up (-1) far enough to refresh and waits until the spinner stops. */
	static void pull(final PullToRefreshListView ptr, int direction) throws Exception {
		// The list is first scrolled 5000 px against the pull so it sits at the edge being pulled
		// from: its top for a pull down, its bottom for a pull up.
		ptr.getRefreshableView().scrollListBy(-direction * 5000);
		int before = TreasureList.getInstance().getItems().size();
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Twenty moves of 30 px carry the finger 600 px in the pull's direction, and it lifts
		// there.
		for (int i = 1; i <= 20; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + direction * i * 30, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, x, y + direction * 600, 0));
		assertTrue(ptr.isRefreshing());
		// The answer fills the list on the request's thread; a layout before the list hears of it (as the spinner
		// changes its bounds) must still find the rows it was told of.
		long end = System.currentTimeMillis() + 15000;
		// The loop polls for up to 15 s for the row count to change; a refresh that leaves the
		// count unchanged uses up the full 15 s.
		while (TreasureList.getInstance().getItems().size() == before && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		ListView list = ptr.getRefreshableView();
		// Laying the list out one pixel shorter forces the layout the comment above describes,
		// before the list is told of the new rows.
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
		MainActivityTest.run(new Callable<Boolean>() {
			public Boolean call() {
				return !ptr.isRefreshing();
			}
		});
		AppHarness.settle(300);
	}
}
