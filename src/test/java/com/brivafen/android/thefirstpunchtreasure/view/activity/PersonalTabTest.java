/*
 * Robolectric tests for screens reached from the personal tab: the message centre with its tabs,
 * open marking and deletion, a pull that reloads messages, the reward history with its total or
 * empty view, the customer service text, and settings that clear caches and check for updates.
 * Each test starts the harness service and empties the shared message list, and most sign in
 * first. The test also drives the service: after service.review the message count for that mobile
 * goes from 1 to 2. Loading runs off the main thread, so checks wait through waitUntil,
 * waitUntilShown and AccountTest.waitForToast.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static com.brivafen.android.thefirstpunchtreasure.AppHarness.service;
import static com.brivafen.android.thefirstpunchtreasure.AppHarness.waitUntil;
import static com.brivafen.android.thefirstpunchtreasure.view.activity.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.SmsCodeRequest;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages, my history, customer service and settings, opened from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

	@Before
	public void freshService() throws Exception {
		AppHarness.startService();
		// The user id and messages are cleared so nothing loaded by an earlier test is shown.
		UserInfo.getInstance().setId(0);
		MessageList.getInstance().getMessages().clear();
	}

	@Test
	public void messagesListReadAndDelete() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		service.review("13800000001", 2);
		final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		final List<MessageItem> messages = MessageList.getInstance().getMessages();
		// Messages arrive from the service after setup, so they are read only once the list is
		// visible.
		waitUntilShown(activity, R.id.message_list);
		assertEquals(2, messages.size());
		assertEquals("您申请的萌宠消消乐首充有礼奖励已发放：￥10", messages.get(1).getContent());
		// The list row shows a shortened content ending in "...", while the item holds the full
		// text.
		assertEquals("您申请的萌宠消消乐充值返利审...", rowText(activity, 0));

		// openTab checks messageType for each tab: 1 for message_system, 2 for message_alert.
		openTab(activity, R.id.message_system, 1);
		assertEquals("欢迎注册！首充活动、充值返利一手掌握！", messages.get(0).getContent());
		openTab(activity, R.id.message_alert, 2);

		ListView list = activity.pullToRefreshList.getRefreshableView();
		// List position 1 is the first message, index 0, which is the one whose open flag is
		// awaited below.
		shadowOf(list).performItemClick(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您申请的萌宠消消乐充值返利审核通过，等待发放奖励。",
				((TextView) dialog.findViewById(R.id.dialog_message_center)).getText().toString());
		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
		// the open request (1025) runs on its own thread: reload until the service has it
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The tab is reopened on each poll so the list is reloaded and shows the service's
				// current open flag.
				openTab(activity, R.id.message_alert, 2);
				return messages.get(0).getOpen() == 1;
			}
		});

		// button_right switches the list into delete mode and shows the delete bar.
		activity.findViewById(R.id.button_right).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_delete_layout).getVisibility());
		// The list must be laid out before getChildAt returns rows; child 2 is the second
		// message's row.
		layOut(list);
		((CheckBox) list.getChildAt(2).findViewById(R.id.message_selected)).setChecked(true);
		activity.findViewById(R.id.message_btn_delete).performClick();
		waitForToast("删除成功");
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).getContent().contains("审核通过"));
		((CheckBox) activity.findViewById(R.id.message_all_selected)).setChecked(true);
		// Clearing the shown toasts means the second "删除成功" cannot be matched by the first one.
		ShadowToast.reset();
		activity.findViewById(R.id.message_btn_delete).performClick();
		waitForToast("删除成功");
		assertTrue(messages.isEmpty());

		// With every message deleted, reloading the tab shows the empty view instead of the list.
		activity.findViewById(R.id.message_alert).performClick();
		waitUntilShown(activity, R.id.activity_not_data);
	}

	@Test
	public void pullingTheMessagesReloadsThem() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		waitUntilShown(activity, R.id.message_list);
		assertEquals(1, MessageList.getInstance().getMessages().size());
		service.review("13800000001", 2);
		// The pull must reload from the service, taking the count from 1 to 2 after the review.
		RebateTabsTest.pull(activity.pullToRefreshList, false);
		assertEquals(2, MessageList.getInstance().getMessages().size());
	}

	@Test
	public void historyListsRewardsWithTheTotalOrShowsTheEmptyView() throws Exception {
		// The user signed in here has a history, and its header total reads "100".
		AppHarness.signIn("13900000002", "654321");
		SelfCourseActivity activity = Robolectric.buildActivity(SelfCourseActivity.class).setup().get();
		ApplicationLogic.initImageLoader(activity);
		waitUntilShown(activity, R.id.self_course_list);
		ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity
				.findViewById(R.id.self_course_list)).getRefreshableView();
		// The refreshable list is laid out so its child rows exist; child 2 is read as a history
		// row.
		layOut(list);
		assertEquals("我的历程", text(activity, R.id.text_title));
		assertEquals("100", text(activity, R.id.self_course_header_text));
		assertEquals("龙城霸业充值返利 获得￥50", ((TextView) list.getChildAt(2).findViewById(R.id.self_course_body_text)).getText());

		// The newly registered user has no history, so a new screen shows the empty view and hides
		// the list.
		registerNewUser("13500000005");
		activity = Robolectric.buildActivity(SelfCourseActivity.class).setup().get();
		waitUntilShown(activity, R.id.activity_not_data);
		assertEquals(View.GONE, activity.findViewById(R.id.self_course_list).getVisibility());
	}

	@Test
	public void customerServiceShowsTheServiceText() throws Exception {
		final CustomerInformationActivity activity = Robolectric.buildActivity(CustomerInformationActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// startsWith is used so the service text may go on past these two lines; it is
				// polled because the text is loaded.
				return text(activity, R.id.customer_information_text).startsWith("客服QQ：800000000\n客服电话：400-000-0000");
			}
		});
	}

	@Test
	public void settingsClearTheCacheAndCheckForUpdates() throws Exception {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		ApplicationLogic.initImageLoader(set);
		// The image is served by the harness service, so the loader performs a real load.
		final String url = service.getBaseUrl() + "/img/ff8800_20x20.png";
		final ImageView image = new ImageView(set);
		ImageLoader.getInstance().displayImage(url, image);
		// The first display is asynchronous: the view holds the loader's placeholder until the
		// bitmap arrives.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !loading(image);
			}
		});
		// A second display of the same URL is answered at once from memory, and the images folder
		// on disk is not empty.
		ImageLoader.getInstance().displayImage(url, image);
		assertFalse(loading(image));
		assertTrue(new File(AppConstants.appDir, "images").list().length > 0);
		// A message and a rebate are added so the clear can be seen to empty both lists.
		MessageList.getInstance().getMessages().add(new MessageItem(MessageList.getInstance()));
		GameRebateList.getInstance().getRebates().add("x");

		// Clearing must empty both lists, delete the images folder and drop the memory cache, so a
		// new display of the same URL is loading again.
		set.findViewById(R.id.set_clear).performClick();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertTrue(MessageList.getInstance().getMessages().isEmpty());
		assertTrue(GameRebateList.getInstance().getRebates().isEmpty());
		assertFalse(new File(AppConstants.appDir, "images").exists());
		ImageView again = new ImageView(set);
		ImageLoader.getInstance().displayImage(url, again);
		assertTrue(loading(again));

		// The update check shows its first toast at once, then the up-to-date toast, and opens no
		// dialog.
		set.findViewById(R.id.set_update_version).performClick();
		assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
		waitForToast("已是最新版本");
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Registers a user with an SMS code through the app's requests (1002, 1005). */
	private static void registerNewUser(String mobile) throws Exception {
		// Recorder collects the action each request reports; awaitNext must return sms_code after
		// the code request and success after binding.
		AppHarness.Recorder recorder = new AppHarness.Recorder();
		SmsCodeRequest.requestRegisterCode(recorder, ApiAction.sms_code, mobile);
		assertEquals(ApiAction.sms_code, recorder.awaitNext());
		UserInfo.getInstance().setMobile(mobile);
		UserInfo.getInstance().setPassword("secret5");
		// extraOne carries the SMS code the service last issued for this mobile, read from the
		// service instead of from a message.
		UserInfo.getInstance().setExtraOne(service.lastSmsCode(mobile));
		AccountRequest.bindAccount(recorder, ApiAction.success);
		assertEquals(ApiAction.success, recorder.awaitNext());
	}

	/**
	 * Clicks a tab, checks that the activity switched to the given message type, then waits for
	 * the list.
	 */
	private static void openTab(final MessageActivity activity, int tab, final int type) throws Exception {
		activity.findViewById(tab).performClick();
		assertEquals(type, activity.messageType);
		waitUntilShown(activity, R.id.message_list);
	}

	/**
	 * Polls through waitUntil until the view with that id is VISIBLE.
	 */
	private static void waitUntilShown(final Activity activity, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id).getVisibility() == View.VISIBLE;
			}
		});
	}

	private static String rowText(MessageActivity activity, int row) {
		ListView list = activity.pullToRefreshList.getRefreshableView();
		layOut(list);
		// Child 0 of the list is not a message row, so row n is child n + 1.
		return ((TextView) list.getChildAt(row + 1).findViewById(R.id.message_content)).getText().toString();
	}

	/** Whether the image is still waiting for the loader (not served from its memory cache). */
	private static boolean loading(ImageView image) {
		// The placeholder is told apart by its class's simple name, "AsyncDrawable".
		return image.getDrawable().getClass().getSimpleName().equals("AsyncDrawable");
	}

	/**
	 * An exact 480 by 2000 measure and layout makes the list build its child rows without a
	 * window.
	 */
	private static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 2000);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
