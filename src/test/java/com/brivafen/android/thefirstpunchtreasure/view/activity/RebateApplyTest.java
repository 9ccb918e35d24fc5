/*
 * Robolectric tests that drive the rebate detail screen, its rules screen, the application form
 * and the preview against the service AppHarness starts, with each test first resetting through
 * RebateTabsTest.reset. Screens never pass intents or results to one another here. The test pops
 * each started intent with getNextStartedActivity, builds the next activity from it, and hands
 * result codes back with receiveResult. Loads and submissions finish off the main thread, so the
 * tests poll with waitUntil for a visible sign: a hidden progress layout, a finishing activity or
 * a toast. Static helpers at the end fill fields, read texts, tap dialogs and answer the gallery.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static com.brivafen.android.thefirstpunchtreasure.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rebate activity 1 (龙城霸业, quota 100, game 10%, Alipay 8%, password needed): detail, download, apply. */
@RunWith(RobolectricTestRunner.class)
public class RebateApplyTest {
	/**
	 * Package name of the game, used to report it as installed on the host.
	 */
	static final String PKG = "com.example.longcheng";

	@Before
	public void setUp() throws Exception {
		// Shared with RebateTabsTest so both classes start from a fresh service, no signed-in user
		// and empty list singletons.
		RebateTabsTest.reset();
	}

	@Test
	public void detailShowsQuotaRatesRecordsAndRulesAndDownloadsTheGame() throws Exception {
		// detail() returns only after the activity's data has arrived, so the asserts below see
		// the loaded texts.
		ActivityController<RebatesGameContentActivity> c = detail();
		RebatesGameContentActivity detail = c.get();
		assertEquals("返利条件：充值满100元", text(detail, R.id.rebates_game_activity_term));
		assertEquals("支付宝返利8%，游戏内返利10%", text(detail, R.id.rebates_game_activity_way));
		assertEquals("已有1人参与", text(detail, R.id.rebates_game_activity_participate));
		ListView records = ((PullToRefreshListView) detail.findViewById(R.id.rebates_game_content_list)).getRefreshableView();
		// The adapter count includes the list's header and footer views, so exactly one
		// participation record means 1 plus those extras.
		assertEquals(1 + records.getHeaderViewsCount() + records.getFooterViewsCount(), records.getAdapter().getCount());
		// Row positions start after the headers, so getHeaderViewsCount() is the first record; the
		// phone number in it is masked.
		assertTrue(text(records.getAdapter().getView(records.getHeaderViewsCount(), null, records), R.id.rebates_game_content_left)
				.contains("139****0002"));

		detail.findViewById(R.id.button_right).performClick();
		// Popping the started intent is how the test sees the rules screen, which it then builds
		// by hand from that intent.
		Intent rules = shadowOf(detail).getNextStartedActivity();
		assertEquals(2, rules.getIntExtra("type", 0));
		RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
		assertEquals("单笔充值满100元可申请返利。", text(rule, R.id.rule_text_2));
		assertEquals("单笔充值满100元", text(rule, R.id.rule_text_4));
		assertEquals("返利3个工作日内到账。", text(rule, R.id.rule_text_6));

		assertEquals("下载", text(detail, R.id.rebate_game_btn_status));
		// The download runs in the background and ends by starting the installer, so NextStart
		// polls until that intent appears.
		detail.findViewById(R.id.rebate_game_btn_status).performClick();
		final NextStart starts = new NextStart(detail);
		waitUntil(starts);
		assertEquals(Intent.ACTION_VIEW, starts.intent.getAction());
		File apk = new File(starts.intent.getData().getPath());
		assertEquals(new File(AppConstants.appDir, "龙城霸业_3.apk"), apk);
		// The saved file must have the full byte count the detail reported as the game size, so a
		// cut-short download fails here.
		assertEquals(Long.parseLong(detail.gameData.getGameSize()), apk.length());
		assertEquals("安装中", text(detail, R.id.rebate_game_btn_status));

		// Marks the package as installed on the host; the pause and resume make the screen check
		// again, turning the button to 打开.
		AppHarness.hostInstalls(PKG, apk.getPath());
		c.pause().resume();
		assertEquals("打开", text(detail, R.id.rebate_game_btn_status));
	}

	@Test
	public void applyForAnAlipayRebateAfterReadingTheRules() throws Exception {
		// A signed-in user with the game already installed from the service's APK path, so the
		// detail screen sees it on the device.
		AppHarness.signIn("13800000001", "123456");
		AppHarness.hostInstalls(PKG, AppHarness.fetch(AppHarness.service.getBaseUrl() + "/apk/" + PKG + "_3.apk", new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk")).getPath());
		ActivityController<RebatesGameContentActivity> c = detail();
		RebatesGameContentActivity detail = c.get();
		detail.findViewById(R.id.button_right).performClick();
		// Drops the rules intent from the queue; otherwise the next getNextStartedActivity would
		// return it instead of the form's intent.
		shadowOf(detail).getNextStartedActivity();
		detail.findViewById(R.id.rebates_game_content_button).performClick();
		Intent formIntent = shadowOf(detail).getNextStartedActivity();
		RequestRebatesActivity form = Robolectric.buildActivity(RequestRebatesActivity.class, formIntent).setup().get();

		// Opening the form shows a notice dialog first; its button leads to the dialog choosing
		// where the rebate goes.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(form.getString(R.string.rebate_alert), text(notice.findViewById(R.id.dailog_content)));
		tap(notice.findViewById(R.id.dailog_button));
		Dialog type = ShadowDialog.getLatestDialog();
		assertEquals("返利到支付宝（比例8%）", text(type.findViewById(R.id.alipay_rebate_text)));
		tap(type.findViewById(R.id.alipay_layout));
		// Choosing Alipay hides the in-game section and shows the Alipay account section.
		assertEquals(View.GONE, form.findViewById(R.id.request_rebates_game_2).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.request_rebates_alipay).getVisibility());

		fill(form, R.id.request_rebate_punch_gold, "99");
		// The shown rebate is the amount at the Alipay rate with the fraction dropped: 99 at 8% is
		// 7.92, shown as 7; 150 gives exactly 12.
		assertEquals("7", text(form, R.id.request_rebate_rebate_gold));
		// With 99, below the quota of 100, the quota message is shown even though the account
		// fields are still empty, so the amount is checked before them.
		submitShows(form, R.string.input_rmb_quota);
		fill(form, R.id.request_rebate_punch_gold, "150");
		assertEquals("12", text(form, R.id.request_rebate_rebate_gold));
		fill(form, R.id.request_rebate_game_account, "xiaoming01");
		fill(form, R.id.request_rebate_game_role, "小明同学");
		fill(form, R.id.request_rebate_game_server, "一区");
		// Each submit from here stops at the next missing piece in turn: the Alipay account, then
		// the screenshot.
		submitShows(form, R.string.alipay_alert);
		fill(form, R.id.request_rebate_alipay_account, "xm@example.com");
		submitShows(form, R.string.input_game_file);
		// A small PNG fetched from the service and handed back as the gallery's answer.
		pick(form, AppHarness.fetch(AppHarness.service.getBaseUrl() + "/img/ff0000_60x80.png", new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png")));

		form.findViewById(R.id.request_rebates_submit).performClick();
		Intent previewIntent = shadowOf(form).getNextStartedActivity();
		// The preview is started with type 3, and the amount and account it shows must match what
		// was typed.
		assertEquals(3, previewIntent.getIntExtra("type", 0));
		final PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
		assertEquals("12元", text(preview, R.id.preview_rebate_gold));
		assertEquals("xm@example.com", text(preview, R.id.preview_alipay_account));
		preview.findViewById(R.id.preview_btn_define_submit).performClick();
		// The submission is sent in the background; the preview finishes once the service has
		// accepted it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return preview.isFinishing();
			}
		});
		assertEquals(form.getString(R.string.request_success), ShadowToast.getTextOfLatestToast());
		// Results are not delivered automatically. The preview ends with 2, the form receiving 2
		// ends with 3, and the detail receiving 3 finishes too, so each result is handed on by
		// hand.
		assertEquals(2, shadowOf(preview).getResultCode());
		shadowOf(form).receiveResult(previewIntent, 2, null);
		assertEquals(3, shadowOf(form).getResultCode());
		shadowOf(detail).receiveResult(formIntent, 3, null);
		assertTrue(form.isFinishing() && detail.isFinishing());

		// A fresh detail screen reads the application status again from the service, which now
		// reports it as under review.
		assertEquals("审核中", text(detail().get(), R.id.rebates_game_content_button));
	}

	@Test
	public void aRefusedOrMissingScreenshotKeepsTheFormFromThePreview() throws Exception {
		// Builds the form straight from the extras the detail screen would pass, with the game
		// password required, so no detail screen is needed to reach it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestRebatesActivity.class)
				.putExtra("example_picture_type", "1").putExtra("gameScale", "10").putExtra("alipayScale", "8")
				.putExtra("quota_amount", "100").putExtra("isNeedGamePassword", 1);
		RequestRebatesActivity form = Robolectric.buildActivity(RequestRebatesActivity.class, intent).setup().get();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dailog_button));
		// Picks the in-game rebate instead of Alipay, which is why the game password is filled
		// below.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.game_layout));
		fill(form, R.id.request_rebate_punch_gold, "100");
		fill(form, R.id.request_rebate_game_account, "xiaoming01");
		fill(form, R.id.request_rebate_game_password, "secret1");
		fill(form, R.id.request_rebate_game_role, "小明同学");
		fill(form, R.id.request_rebate_game_server, "一区");
		// A GIF file of 400000 zero bytes, which the form refuses with alert_image_file.
		File gif = new File(form.getCacheDir(), "shot.gif");
		OutputStream out = new FileOutputStream(gif);
		out.write(new byte[400000]);
		out.close();
		pick(form, gif);
		final String refused = form.getString(R.string.alert_image_file);
		// The refusal is reported by a toast that may come after pick returns, so the test polls
		// for it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return refused.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A refused file leaves the preview dialog closed and the form without a screenshot, so
		// submit asks for one and starts nothing.
		assertFalse(form.previewDialog.isShowing());
		submitShows(form, R.string.input_game_file);
		assertNull(shadowOf(form).getNextStartedActivity());

		// a gallery picture whose row is gone (no row for its uri) is no file either
		RoboCursor none = new RoboCursor();
		none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		Uri gone = Uri.parse("content://media/external/images/media/9");
		// The content resolver answers this uri with a cursor that has the DATA column but no row.
		shadowOf(form.getContentResolver()).setCursor(gone, none);
		form.findViewById(R.id.request_rebate_open_file).performClick();
		// Answers the gallery with the content uri itself rather than a file uri.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gone));
		submitShows(form, R.string.input_game_file);
	}

	/** Waits for the next activity the screen starts. */
	static final class NextStart implements Callable<Boolean> {
		/**
		 * The screen whose started activities are polled.
		 */
		final Activity activity;
		/**
		 * The intent found by the last call, null until one appears; each call pops the queue, so
		 * this field is the only place the found intent is kept.
		 */
		Intent intent;

		NextStart(Activity activity) {
			this.activity = activity;
		}

		public Boolean call() {
			intent = shadowOf(activity).getNextStartedActivity();
			return intent != null;
		}
	}

	/** The detail of rebate activity 1 as a row of the rebate games tab opens it, once its data is shown. */
	static ActivityController<RebatesGameContentActivity> detail() throws Exception {
		// The same id and activity_name extras a row of the rebate games tab puts on its intent,
		// as RebateTabsTest checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebatesGameContentActivity.class)
				.putExtra("id", 1L).putExtra("activity_name", "龙城霸业");
		final ActivityController<RebatesGameContentActivity> c = Robolectric.buildActivity(RebatesGameContentActivity.class, intent).setup();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The progress layout is gone once the detail's data has been shown.
				return c.get().findViewById(R.id.activity_progress_round_layout).getVisibility() == View.GONE;
			}
		});
		return c;
	}

	/** Taps the screenshot button and answers the gallery with the file. */
	static void pick(Activity form, File file) {
		form.findViewById(R.id.request_rebate_open_file).performClick();
		Intent gallery = shadowOf(form).getNextStartedActivity();
		// The form must ask for a picture with ACTION_PICK; the answer is a file uri to the given
		// file.
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/**
	 * Clicks submit and asserts that the latest toast carries the given message, for clicks that
	 * must stop at a check.
	 */
	static void submitShows(Activity form, int message) {
		form.findViewById(R.id.request_rebates_submit).performClick();
		assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/** A tap on a dialog, whose cancel listener runs from the main looper. */
	static void tap(View view) {
		view.performClick();
		// Without draining the main looper, the listener the dialog posts has not run yet, so the
		// next dialog or visibility change would not be seen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fill(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	/**
	 * Works for any TextView, EditText included; the other two overloads go through it.
	 */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Looks the id up inside a given view, such as an adapter row or a dialog.
	 */
	static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}
}
