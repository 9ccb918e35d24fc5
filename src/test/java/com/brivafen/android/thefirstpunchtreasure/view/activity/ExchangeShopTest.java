/*
 * Tests the points shop screens against the service that AppHarness starts. Each exchange screen
 * waits in open until its product area shows, then products are picked from the select dialog.
 * Field checks show a toast at once, which submitExpecting checks. Requests go out only after the
 * confirm dialog, and exchange waits for the service's toast. Balances follow the product price:
 * account 1 starts with 120 coins, so a 100-coin item leaves 20. SearchGameActivity lists the
 * games and, for each one, either opens the recharge screen or offers a download first.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.GameInfo;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeShopTest {

	@Before
	public void startService() throws Exception {
		AppHarness.startService();
		// GameInfo's list is static, so it is emptied to keep games loaded by an earlier test out
		// of this one.
		GameInfo.getGameList().clear();
		// MainActivity sets up the image loader and the app's directory before any of these screens.
		ApplicationLogic.initImageLoader(Robolectric.buildActivity(ExchangeShopActivity.class).setup().get());
	}

	@Test
	public void theFourEntriesOpenTheirExchanges() {
		// The rows and screens arrays are parallel: the entry at index i must open the screen at
		// the same index.
		ExchangeShopActivity shop = Robolectric.buildActivity(ExchangeShopActivity.class).setup().get();
		int[] rows = {R.id.exchange_shop_layout_mobile, R.id.exchange_shop_layout_qq, R.id.exchange_shop_layout_alipay,
				R.id.exchange_shop_layout_recharge};
		Class<?>[] screens = {ExchangeShopMobileActivity.class, ExchangeShopQQActivity.class,
				ExchangeShopAlipayActivity.class, SearchGameActivity.class};
		for (int i = 0; i < rows.length; i++) {
			shop.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mobileCreditSpendsPointsOnTheGivenNumber() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		ExchangeShopMobileActivity screen = open(ExchangeShopMobileActivity.class, null);
		// Account 1's 120 coins, with its own number filled in as the mobile target.
		assertEquals("120", text(screen, R.id.recharge_my_integral));
		assertEquals("13800000001", text(screen, R.id.exchange_shop_mobile_number));
		submitExpecting(screen, "请选择兑换商品");
		choose(screen, 1, "30元话费（需300金币）");
		// 300 coins are more than the 120 held, so this is refused before any request.
		submitExpecting(screen, "金币不足");
		choose(screen, 0, "10元话费（需100金币）");
		type(screen, R.id.exchange_shop_mobile_number, "1380000");
		// A 7-digit number is rejected only after the confirm dialog, and the balance stays at
		// 120.
		exchange(screen, "请输入正确的手机号");
		assertEquals(120, UserInfo.getInstance().getIntegral());
		type(screen, R.id.exchange_shop_mobile_number, "13800000001");
		exchange(screen, "兑换成功");
		// 120 − 100 = 20.
		assertEquals("20", text(screen, R.id.recharge_my_integral));
	}

	@Test
	public void qqCoinsCheckTheNumberTwiceAndKeepIt() throws Exception {
		AppHarness.signIn("13900000002", "654321");
		ExchangeShopQQActivity screen = open(ExchangeShopQQActivity.class, null);
		type(screen, R.id.exchange_shop_qq_number, "123");
		// 3 digits is below the 4-digit minimum.
		submitExpecting(screen, "请输入QQ号（至少4位）");
		type(screen, R.id.exchange_shop_qq_number, "12345");
		type(screen, R.id.exchange_shop_qq_number_confirmaccount, "12346");
		submitExpecting(screen, "两次输入的QQ号不一致");
		type(screen, R.id.exchange_shop_qq_number_confirmaccount, "12345");
		choose(screen, 0, "10Q币（需100金币）");
		exchange(screen, "兑换成功");
		// 200 left after a 100-coin item means account 2 held 300.
		assertEquals(200, UserInfo.getInstance().getIntegral());

		// Reopening shows the exchanged number kept and locked, with the confirm row hidden.
		screen = open(ExchangeShopQQActivity.class, null);
		assertEquals("12345", text(screen, R.id.exchange_shop_qq_number));
		assertFalse(screen.findViewById(R.id.exchange_shop_qq_number).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.exchange_shop_qq_number_confirmaccount_layout).getVisibility());
	}

	@Test
	public void alipayWithdrawalNeedsTheAccountTwice() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		ExchangeShopAlipayActivity screen = open(ExchangeShopAlipayActivity.class, null);
		type(screen, R.id.exchange_shop_alipay_account, "xm@example.com");
		// Only the first account field is filled, so the repeat check fails.
		submitExpecting(screen, "请再次输入支付宝账号（至少6位）");
		type(screen, R.id.exchange_shop_alipay_confirmaccount, "xm@example.com");
		choose(screen, 0, "10元提现（需120金币）");
		exchange(screen, "兑换成功");
		// The 120-coin withdrawal uses all 120 coins.
		assertEquals("0", text(screen, R.id.recharge_my_integral));
		assertEquals("xm@example.com", UserInfo.getInstance().getAlipayAccount());
	}

	@Test
	public void searchOpensTheRechargeOrOffersTheDownload() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		final SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
		final GridView grid = (GridView) search.findViewById(R.id.search_game_list);
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The games load off the main thread, so the grid is polled until all 4 are in.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
			}
		});
		// Game 1 was downloaded through the shop, game 2 not.
		grid.performItemClick(null, 0, 0);
		Intent recharge = shadowOf(search).getNextStartedActivity();
		assertEquals(ExchangeShopRechargeActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals(1L, recharge.getLongExtra("game_id", 0));
		assertEquals("龙城霸业", recharge.getStringExtra("game_name"));

		grid.performItemClick(null, 1, 1);
		// Confirming the download offer opens ExchangeShopDownloadActivity for game 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_now).performClick();
		Intent download = shadowOf(search).getNextStartedActivity();
		assertEquals(ExchangeShopDownloadActivity.class.getName(), download.getComponent().getClassName());
		assertEquals(2L, download.getLongExtra("game_id", 0));

		final ExchangeShopDownloadActivity screen = Robolectric.buildActivity(ExchangeShopDownloadActivity.class, download)
				.setup().get();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "下载完成".equals(text(screen, R.id.exchange_download_status));
			}
		});
		// A finished download starts a view intent to open the file.
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}

	/** A retry that loads the games hides the error view again. */
	@Test
	public void searchRetriesAFailedLoad() throws Exception {
		// The service is stopped before the screen is built so that its first load fails and the
		// error view shows.
		AppHarness.service.stop();
		final SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class).setup().get();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.request_error).getVisibility() == View.VISIBLE;
			}
		});
		// The service is back and the user signed in before refresh, so the retried load can
		// succeed.
		AppHarness.startService();
		AppHarness.signIn("13800000001", "123456");
		search.findViewById(R.id.request_error_refresh).performClick();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.request_error).getVisibility() == View.GONE;
			}
		});
		assertEquals(4, ((GridView) search.findViewById(R.id.search_game_list)).getAdapter().getCount());
	}

	@Test
	public void gameRechargeChecksTheGameFieldsAndSpendsPoints() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		Intent intent = new Intent().putExtra("game_id", 1L).putExtra("game_name", "龙城霸业");
		ExchangeShopRechargeActivity screen = open(ExchangeShopRechargeActivity.class, intent);
		assertEquals("龙城霸业", text(screen, R.id.recharge_game_name));
		type(screen, R.id.recharge_game_server, "一区");
		type(screen, R.id.recharge_game_account, "xiaoming");
		type(screen, R.id.recharge_game_password, "12345");
		// A 5-character password is below the 6 needed.
		submitExpecting(screen, "请输入游戏密码（至少6位）");
		type(screen, R.id.recharge_game_password, "123456");
		type(screen, R.id.recharge_game_role, "小明同学");
		choose(screen, 0, "10元游戏充值（需100金币）");
		exchange(screen, "兑换成功");
		assertEquals("20", text(screen, R.id.recharge_my_integral));
	}

	/** Starts the screen and waits for its products. */
	private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// The product area becomes visible only once the screen's data has loaded, so callers can
		// pick products straight away.
		final T screen = Robolectric.buildActivity(type, intent).setup().get();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.scrollview_layout).getVisibility() == View.VISIBLE;
			}
		});
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Picks the product row from the product dialog. */
	private static void choose(Activity screen, int row, String label) {
		// The label at the row is checked before the click so that a changed product order fails
		// here. Picking a row must close the dialog.
		screen.findViewById(R.id.btn_select_gold).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View item = ((LinearLayout) dialog.findViewById(R.id.select_gold_content)).getChildAt(row);
		assertEquals(label, ((TextView) item).getText().toString());
		item.performClick();
		assertFalse(dialog.isShowing());
	}

	private static void submitExpecting(Activity screen, String toast) {
		// The toast is cleared first so that an older toast with the same text cannot pass. The
		// check runs at once, so it fits only checks made without a request.
		ShadowToast.reset();
		screen.findViewById(R.id.recharge_submit).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Submits, confirms in the dialog and waits for the service's answer. */
	private static void exchange(Activity screen, final String toast) throws Exception {
		// Clearing first matters because several exchanges end in the same success toast, and a
		// leftover one would end the wait early.
		ShadowToast.reset();
		screen.findViewById(R.id.recharge_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
