/*
 * Checks the gift-package screens with Robolectric against the harness service. It covers the
 * package list opened from the home screen, with its paging, search and error retry; taking a gift
 * through PrivilegeRechargeActivity; and a signed-in user's own packages. Lists are read through
 * the PackageManager instances. Waits use Callables built by size, visible and text, which are
 * polled until the list or view reaches the wanted state. scrollToEnd and pullDown drive the
 * pull-to-refresh lists with scrolls and touch events.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static com.brivafen.android.thefirstpunchtreasure.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.DefaultRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftPackageTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.startService();
		// Screens with pictures need the image loader, so it is set up once from a plain Activity.
		ApplicationLogic.initImageLoader(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void homeLinkOpensTheListWithPagesSearchAndRetry() throws Exception {
		// The home link is switched on in the service, and the defaults are loaded and awaited
		// before HomeActivity is built, so the home screen starts with them.
		AppHarness.service.setPowerOpen(1);
		AppHarness.Recorder recorder = new AppHarness.Recorder();
		DefaultRequest.loadDefault(recorder, ApiAction.success);
		recorder.awaitNext();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_link_brivafen_package).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PackageActivity.class.getName(), next.getComponent().getClassName());

		final PackageActivity activity = Robolectric.buildActivity(PackageActivity.class, next).setup().get();
		PackageManager gifts = PackageManager.getInstance();
		// The first page holds 10 rows and pulls from both ends are allowed. After scrolling to
		// the end, 12 rows are loaded and the mode drops to pull-from-start, so no further page is
		// asked for.
		waitUntil(size(gifts, 10));
		assertEquals(Mode.BOTH, activity.packageListView.getMode());
		scrollToEnd(activity.packageListView);
		waitUntil(size(gifts, 12));
		assertEquals(Mode.PULL_FROM_START, activity.packageListView.getMode());

		((EditText) activity.findViewById(R.id.search_text)).setText("星海");
		// A search replaces the list with its 3 hits and puts the query in the title.
		activity.findViewById(R.id.button_search).performClick();
		waitUntil(size(gifts, 3));
		assertEquals("搜索:星海", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());

		// pull to refresh while the service is unreachable: the error view, whose retry reloads the search
		System.setProperty("service.url", "http://127.0.0.1:1");
		pullDown(activity.packageListView);
		waitUntil(visible(activity, R.id.request_error));
		// The real url is restored before the retry, so the retry reaches the service and reloads
		// the same search, still 3 rows.
		System.setProperty("service.url", AppHarness.service.getBaseUrl());
		activity.findViewById(R.id.request_error_refresh).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.request_error).getVisibility() == View.GONE;
			}
		});
		assertEquals(3, gifts.getPackages().size());
		assertEquals("星海远征新手礼包", gifts.getPackages().get(0).getTitle());
		assertFalse(activity.packageListView.isRefreshing());
	}

	@Test
	public void takingAGiftThroughThePrivilegeScreenGivesACodeToCopy() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		Intent start = new Intent().putExtra("giftId", 5L);
		PackageInfoActivity info = Robolectric.buildActivity(PackageInfoActivity.class, start).setup().get();
		final TextView button = (TextView) info.findViewById(R.id.rebates_package_participate);
		// The button is polled until it shows the coin exchange label, which appears only once the
		// gift has loaded.
		waitUntil(text(button, "50金币兑换"));
		button.performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(PrivilegeRechargeActivity.class.getName(), next.getComponent().getClassName());

		final PrivilegeRechargeActivity privilege = Robolectric.buildActivity(PrivilegeRechargeActivity.class, next).setup().get();
		waitUntil(visible(privilege, R.id.privilege_recharge_submit));
		privilege.findViewById(R.id.privilege_recharge_submit).performClick();
		// After its submit, the privilege screen finishes and starts PackageInfoActivity again for
		// the same gift.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return privilege.isFinishing();
			}
		});
		next = shadowOf(privilege).getNextStartedActivity();
		assertEquals(5L, next.getLongExtra("giftId", 0));

		info = Robolectric.buildActivity(PackageInfoActivity.class, next).setup().get();
		final TextView taken = (TextView) info.findViewById(R.id.rebates_package_participate);
		// With null, text waits until the button shows neither the layout's 领取 nor an exchange
		// label, that is, until the taken code is in.
		waitUntil(text(taken, null));
		String code = info.gift.getCopyText();
		// The code is 10 characters. Clicking the label copies only the code, without the
		// surrounding words, and shows a toast.
		assertEquals(10, code.length());
		assertEquals("礼包码：" + code + "（点击复制）", taken.getText().toString());
		taken.performClick();
		ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getText().toString());
		assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPackagesListsTheTakenCodesPageByPage() throws Exception {
		// A different user whose taken codes span two pages: 10 at first, 11 after scrolling to
		// the end.
		AppHarness.signIn("13900000002", "654321");
		MyPackageActivity activity = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
		PackageManager mine = PackageManager.getMine();
		waitUntil(size(mine, 10));
		assertEquals("龙城霸业开服礼包", mine.getPackages().get(0).getTitle());
		scrollToEnd(activity.packageList);
		waitUntil(size(mine, 11));
		assertEquals(Mode.PULL_FROM_START, activity.packageList.getMode());
		for (GiftPackage gift : mine.getPackages()) {
			assertEquals(10, gift.getCopyText().length());
		}
	}

	/** Scrolls the list to its last row and lets it come to rest there. */
	private static void scrollToEnd(PullToRefreshListView pullList) throws Exception {
		ListView list = pullList.getRefreshableView();
		// The list scrolls at most 50 times by half its height and stops once the last row is
		// visible, so a short list ends early.
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		// The idle state is sent by hand to the list's scroll listener; the tests expect the next
		// page to load after it.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Drags the list down from its top and lets go, as a finger pulls to refresh. */
	private static void pullDown(PullToRefreshListView pullList) {
		long t = SystemClock.uptimeMillis();
		// All events carry the same time. The finger goes down at y 10, moves down in steps of 20
		// to y 600 and lifts there.
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 20; y <= 600; y += 20) {
			pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	private static Callable<Boolean> size(final PackageManager list, final int size) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// isRequesting must also be false, so a wait does not pass while another request
				// for the same list is still open.
				return list.getPackages().size() == size && !list.isRequesting();
			}
		};
	}

	private static Callable<Boolean> visible(final Activity activity, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The view must be enabled as well as visible, so a control still disabled while
				// loading does not count.
				return activity.findViewById(id).getVisibility() == View.VISIBLE && activity.findViewById(id).isEnabled();
			}
		};
	}

	/** The text, or (null) any text other than the layout's. */
	private static Callable<Boolean> text(final TextView view, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				String now = view.getText().toString();
				return text == null ? !now.equals("领取") && !now.contains("兑换") : now.equals(text);
			}
		};
	}
}
