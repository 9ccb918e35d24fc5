/*
 * Robolectric tests of three home-screen tabs: the rebate game list, the signed-in user's
 * applications, and the ranking with its two feeds. Each test opens HomeActivity, clicks a tab,
 * and waits with shown() until the tab's list and first page have arrived. It then drives paging
 * through pull(), which calls the list library's refresh listener directly and waits for
 * refreshing to stop. Loaded items live in app-wide list singletons, so reset() empties them and
 * restarts the service before every test, and RebateApplyTest calls it too.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static com.brivafen.android.thefirstpunchtreasure.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebate;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecordList;
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGameList;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.HomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's tabs 2 (my applications), 3 (ranking and feeds) and 4 (rebate games). */
@RunWith(RobolectricTestRunner.class)
public class RebateTabsTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/** A fresh service, nobody logged in, empty list singletons and the image loader set up. */
	static void reset() throws Exception {
		// A new service for each test, so applications and sign-ins from an earlier test are gone.
		AppHarness.startService();
		UserInfo.getInstance().setId(0);
		AppConstants.loggedIn = false;
		HomeFragment.reported = true;
		// The lists outlive activities, as aNewHomeShowsTheListsAlreadyLoaded relies on; left
		// filled, they would carry rows into the next test.
		GameRebateList.getInstance().getRebates().clear();
		SimpleGameList.getInstance().getItems().clear();
		RewardRecordList.getInstance().getRecords().clear();
		// The image loader needs a context; a plain activity built here serves as one.
		ApplicationLogic.initImageLoader(Robolectric.setupActivity(Activity.class));
	}

	@Test
	public void rebateGamesPageBothWaysAndARowOpensItsDetail() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_layout_game).performClick();
		final PullToRefreshListView list = shown(home, R.id.rebates_game_list);
		// The first page holds 10 rows, and mode BOTH means a pull up for more is still offered.
		assertEquals(10, rows(list));
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

		// Pulling up adds the second page, 11 rows in all, after which the mode drops to
		// PULL_FROM_START since no page is left.
		pull(list, true);
		assertEquals(11, rows(list));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		// Pulling down reloads the first page, replacing rather than adding, so the count goes
		// back to 10.
		pull(list, false);
		assertEquals(10, rows(list));

		// Rows follow the order of the GameRebateList singleton, so its item 1 is the second row.
		GameRebate second = (GameRebate) GameRebateList.getInstance().getRebates().get(1);
		assertEquals(second.getGameName(), text(row(list, 1), R.id.list_rebates_game_name));
		assertEquals("返利" + second.getGameScale() + "%", text(row(list, 1), R.id.list_rebates_game_scale));
		ListView lv = list.getRefreshableView();
		// Item positions count the header views, so the second row sits at 1 plus the header
		// count.
		lv.performItemClick(null, 1 + lv.getHeaderViewsCount(), 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(RebatesGameContentActivity.class.getName(), open.getComponent().getClassName());
		// The detail is opened with the game's id and name, the extras RebateApplyTest.detail()
		// builds the same way.
		assertEquals(second.getId(), open.getLongExtra("id", 0));
		assertEquals(second.getGameName(), open.getStringExtra("activity_name"));
	}

	@Test
	public void myApplicationsShowTheirReviewStatusAndPage() throws Exception {
		AppHarness.signIn("13600000004", "147258");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_layout_rebates).performClick();
		PullToRefreshListView list = shown(home, R.id.self_rebates_list);
		assertEquals(10, rows(list));
		// The first four rows each show a different one of the four review statuses, two of them
		// broken over two lines.
		assertEquals("审核中", text(row(list, 0), R.id.self_rebates_acticity_status));
		assertEquals("等待\n发放", text(row(list, 1), R.id.self_rebates_acticity_status));
		assertEquals("未通过", text(row(list, 2), R.id.self_rebates_acticity_status));
		assertEquals("已\n通过", text(row(list, 3), R.id.self_rebates_acticity_status));
		assertEquals("萌宠消消乐充值返利", text(row(list, 0), R.id.self_rebates_acticity_name));

		pull(list, true);
		// 13 applications in all: the second page adds 3 to the first 10.
		assertEquals(13, rows(list));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		pull(list, false);
		assertEquals(10, rows(list));
	}

	/** A home screen opened again (a new one) shows the games and applications the app already holds. */
	@Test
	public void aNewHomeShowsTheListsAlreadyLoaded() throws Exception {
		AppHarness.signIn("13600000004", "147258");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_layout_game).performClick();
		shown(home, R.id.rebates_game_list);
		home.findViewById(R.id.home_layout_rebates).performClick();
		shown(home, R.id.self_rebates_list);

		// A second HomeActivity, made after the first has loaded both tabs, must show the same 10
		// rows in each.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_layout_game).performClick();
		assertEquals(10, rows(shown(home, R.id.rebates_game_list)));
		home.findViewById(R.id.home_layout_rebates).performClick();
		assertEquals(10, rows(shown(home, R.id.self_rebates_list)));
	}

	@Test
	public void rankingWithMyRankAndBothFeedsPage() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_layout_annunciation).performClick();
		PullToRefreshListView list = shown(home, R.id.self_annunciation_list);
		// The ranking shows 4 users, and the phone number of the top one is masked.
		assertEquals(4, rows(list));
		assertEquals("136****0004", text(row(list, 0), R.id.list_my_annunciation_ranking_id));
		assertEquals("￥312", text(row(list, 0), R.id.list_my_annunciation_ranking_money));
		final View mine = home.findViewById(R.id.self_annunciation_self_ranking);
		// The user's own rank arrives by a separate load, so its row is waited for on its own.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return mine.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("我的奖励：10元，排名第3名", text(mine, R.id.self_annunciation_self_ranking_text));

		// The two feed buttons refill the same list view, which shown() waits for again.
		home.findViewById(R.id.self_annunciation_first_punch_list).performClick();
		list = shown(home, R.id.self_annunciation_list);
		assertEquals(3, rows(list));
		assertEquals("￥10", text(row(list, 0), R.id.list_first_punch_gold));

		home.findViewById(R.id.self_annunciation_rebates_list).performClick();
		list = shown(home, R.id.self_annunciation_list);
		assertEquals(10, rows(list));
		assertEquals("阿花", text(row(list, 0), R.id.list_first_punch_nick));
		// The rebate feed pages like the game list: 10 rows, then 11 after a pull up, then 10
		// after a pull down.
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		pull(list, true);
		assertEquals(11, rows(list));
		assertEquals("老王", text(row(list, 10), R.id.list_first_punch_nick));
		pull(list, false);
		assertEquals(10, rows(list));
	}

	/** Waits until the tab's list is showing (its first result has arrived). */
	static PullToRefreshListView shown(final Activity activity, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View list = activity.findViewById(id);
				// The tab's view may not be inflated yet, hence the null check; the progress
				// layout beside the list must also be hidden.
				return list != null && list.getVisibility() == View.VISIBLE
						&& ((View) list.getParent()).findViewById(R.id.activity_progress_round_layout).getVisibility() != View.VISIBLE;
			}
		});
		return (PullToRefreshListView) activity.findViewById(id);
	}

	/** Pulls the list up (next page) or down (refresh) as the library does on release, and waits for the result. */
	@SuppressWarnings("unchecked")
	static void pull(final PullToRefreshListView list, boolean up) throws Exception {
		// The listener is a private field of the library's base class, read by reflection because
		// the test cannot drag the list.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		@SuppressWarnings("rawtypes")
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
		// Sets the refreshing state first so the wait below cannot pass before the load has run
		// and ended.
		list.setRefreshing(false);
		if (up) {
			// A pull up asks for the next page, a pull down for the first page again.
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !list.isRefreshing();
			}
		});
	}

	static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// The adapter count includes header and footer views, which are not data rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static View row(PullToRefreshListView list, int index) {
		ListView lv = list.getRefreshableView();
		// Builds the row fresh, with no recycled view, at the data index shifted past the headers.
		return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
