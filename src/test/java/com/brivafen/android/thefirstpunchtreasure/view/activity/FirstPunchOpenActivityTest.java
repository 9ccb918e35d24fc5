/*
 * Drives FirstPunchOpenActivity, the detail screen of a recharge activity, through Robolectric
 * against the service AppHarness starts before each test. Every test goes through open, which
 * builds the screen for an id and waits for its bottom bar. The tests then click views and replay
 * each started intent into the next real screen: RuleActivity, ImageActivity, LoginActivity,
 * RequestFirstPunchActivity, PreviewActivity and RebatesGameContentActivity. Download, install and
 * application state are read from the status button's label, from files under AppConstants.appDir
 * and from packages the host reports installed. The static helpers submit, pick, text and pinch
 * are shared across the tests.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.logic.FileDownloader;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.view.custom.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPunchOpenActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.startService();
		// The shared user is set back to id 0 before each test; the apply test expects its first
		// click, made before signIn, to go to LoginActivity.
		UserInfo.getInstance().setId(0);
		// appDir is a relative path, so the files the tests write into it, such as the
		// half-downloaded apk and the picked pictures, resolve against the process's working
		// directory.
		AppConstants.appDir = "brivafen/thefirstpunchtreasure";
		// MainActivity sets the image loader up at start; any activity does the same here.
		ApplicationLogic.initImageLoader(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Opens the detail of a recharge activity as the home list does and waits for 1017. */
	static ActivityController<FirstPunchOpenActivity> open(long id) throws Exception {
		// The screen reads the id and the name from these extras. The apply test calls open again
		// after installing the game, so that a new screen reads the installed state.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstPunchOpenActivity.class)
				.putExtra("id", id).putExtra("activity_name", "首充活动");
		ActivityController<FirstPunchOpenActivity> controller = Robolectric.buildActivity(FirstPunchOpenActivity.class, intent).setup();
		final FirstPunchOpenActivity activity = controller.get();
		// Tests read filled-in views and activityInfo as soon as open returns, so it waits for the
		// bottom bar to be shown instead of returning right after setup.
		AppHarness.waitUntil(() -> activity.findViewById(R.id.first_punch_open_bottom).isShown());
		return controller;
	}

	@Test
	public void detailShowsTheActivityItsRulesAndAZoomableRewardPicture() throws Exception {
		FirstPunchOpenActivity activity = open(3).get();
		assertEquals("萌宠消消乐", text(activity, R.id.first_punch_activity_name));
		assertEquals("活动奖励：首充送10元", text(activity, R.id.first_punch_activity_reward));
		// The text reads 1/20 while the bar holds 19, so the bar does not show the text's first
		// number.
		assertEquals("1/20", text(activity, R.id.first_punch_activity_progressBar_text));
		assertEquals(19, ((ProgressBar) activity.findViewById(R.id.first_punch_activity_progressBar)).getProgress());
		assertEquals("结束时间：" + activity.activityInfo.getEndTimeStr(), text(activity, R.id.first_punch_activity_endtime));
		ListView records = (ListView) activity.findViewById(android.R.id.list);
		// A ListView's adapter also counts its headers and footers, so they are taken off to leave
		// the single record row.
		assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
		assertEquals("下载", ((TextView) activity.findViewById(R.id.first_punch_btn_status)).getText().toString());

		// The right title button opens the rules; the started intent is replayed into a real
		// RuleActivity so its text views can be read.
		activity.findViewById(R.id.button_right).performClick();
		Intent rules = shadowOf(activity).getNextStartedActivity();
		RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
		assertEquals(1, rules.getIntExtra("type", 0));
		assertEquals("审核通过后发放。", text(rule, R.id.rule_text_4));
		assertEquals("截图需包含角色名。", text(rule, R.id.rule_text_8));

		// Clicking the reward picture opens ImageActivity, whose TouchImageView is zoomed below.
		activity.findViewById(R.id.first_punch_reward_picture).performClick();
		Intent picture = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
		final TouchImageView image = (TouchImageView) Robolectric.buildActivity(ImageActivity.class, picture)
				.setup().get().findViewById(R.id.image_img);
		// Until the picture is in, the view shows the loader's placeholder, which has no size.
		AppHarness.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
		assertEquals(600, image.getDrawable().getIntrinsicWidth());
		// The fingers start 200 apart and spread to 300, then 3000, a 15-fold span. The test still
		// expects the scale to stand at 4, so the view must not follow the whole spread.
		pinch(image, 200, 300, 3000);
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		assertEquals(4f, m[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void gameDownloadsPausesResumesInstallsAndStarts() throws Exception {
		ActivityController<FirstPunchOpenActivity> controller = open(2);
		FirstPunchOpenActivity activity = controller.get();
		// The apk is fetched separately into the cache directory so the downloaded file can be
		// compared byte for byte with what the server serves.
		byte[] apk = Files.readAllBytes(AppHarness.fetch(activity.activityInfo.getDownloadUrl(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk")).toPath());
		// This is the path the downloader writes to under appDir; both the half-file write and the
		// final comparison use it.
		File file = new File(AppConstants.appDir, "星海远征_5.apk");
		final Button status = activity.statusButton;
		assertEquals("下载", status.getText().toString());
		// The first click starts the download and shows the progress bar. Clicking the bar pauses
		// the download and turns the label to 继续.
		status.performClick();
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.first_punch_progressbar_status);
		assertTrue(bar.isShown());
		bar.performClick();
		assertEquals("继续", status.getText().toString());
		// The half file is written only after task 2 is gone, so the paused download can no longer
		// be writing to it.
		AppHarness.waitUntil(() -> FileDownloader.getTask(2) == null);
		// As if the pause had come half-way: the file holds the first half.
		Files.write(file.toPath(), Arrays.copyOf(apk, apk.length / 2));
		// Resuming from the half file must still end with the whole apk on disk, the bar at 100
		// and the installer started on that file.
		status.performClick();
		AppHarness.waitUntil(() -> "安装中".equals(status.getText().toString()));
		assertEquals(100, bar.getProgress());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(file.getPath(), installer.getData().getPath());

		// The status is read again only across pause and resume, so the controller cycles the
		// screen after the host reports the package. The label then offers 打开, and a click
		// launches the package's main activity.
		AppHarness.hostInstalls("com.example.xinghai", file.getPath());
		controller.pause().resume();
		assertEquals("打开", status.getText().toString());
		status.performClick();
		assertEquals(new ComponentName("com.example.xinghai", "com.example.xinghai.Main"),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures for real
	public void applyNeedsLoginAndTheGameThenIsCheckedPreviewedAndUploaded() throws Exception {
		// The graphics runtime looks up its Java classes on first use; that must be on this thread, not an image loader's.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		FirstPunchOpenActivity detail = open(1).get();
		// Without a sign-in, the apply button sends the user to LoginActivity.
		detail.findViewById(R.id.first_punch_open_button_request_fp).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		AppHarness.signIn("13800000001", "123456");
		// Signed in but without the game installed, the click starts nothing and shows a dialog
		// instead.
		detail.findViewById(R.id.first_punch_open_button_request_fp).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dailog_button));

		// The game is fetched from the activity's own download url and reported installed, and a
		// new detail screen is opened to pick that up.
		File game = new File(AppConstants.appDir, "longcheng.apk");
		AppHarness.fetch(detail.activityInfo.getDownloadUrl(), game);
		AppHarness.hostInstalls("com.example.longcheng", game.getPath());
		detail = open(1).get();
		detail.findViewById(R.id.first_punch_open_button_request_fp).performClick();
		// The form is started for a result. A cancelled result leaves the detail open; result code
		// 2, passed back at the end, closes it.
		IntentForResult apply = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(apply.intent, Activity.RESULT_CANCELED, null);
		assertFalse(detail.isFinishing());

		RequestFirstPunchActivity form = Robolectric.buildActivity(RequestFirstPunchActivity.class, apply.intent).setup().get();
		// Each call makes one field bad and keeps the others good, expecting that field's toast.
		// With all three fields good and no file, the form asks for a file.
		submit(form, "xm01", "123456", "小明同学", R.string.input_game_account);
		submit(form, "xiaoming01", "123", "小明同学", R.string.input_game_password);
		submit(form, "xiaoming01", "123456", "明", R.string.input_game_role);
		submit(form, "xiaoming01", "123456", "小明同学", R.string.input_game_file);
		File huge = new File(AppConstants.appDir, "huge.png");
		// This file is one byte past five times maxCacheSize. The form turns it down with the size
		// alert and keeps no file, as the next submit shows.
		Files.write(huge.toPath(), new byte[(int) AppConstants.maxCacheSize * 5 + 1]);
		pick(form, huge);
		assertEquals(form.getString(R.string.alert_max_file_size), ShadowToast.getTextOfLatestToast());
		submit(form, "xiaoming01", "123456", "小明同学", R.string.input_game_file);
		File gif = new File(AppConstants.appDir, "shot.gif");
		// These are small zero-filled files: they pass the size check, but neither this .gif nor
		// the .jpg below decodes as an image. The form therefore toasts the image alert after a
		// while and shows no preview.
		Files.write(gif.toPath(), new byte[(int) AppConstants.maxCacheSize / 6 + 1]);
		pick(form, gif);
		AppHarness.waitUntil(() -> form.getString(R.string.alert_image_file).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.previewDialog.isShowing());
		submit(form, "xiaoming01", "123456", "小明同学", R.string.input_game_file);
		File broken = new File(AppConstants.appDir, "broken.jpg");
		Files.write(broken.toPath(), new byte[(int) AppConstants.maxCacheSize / 6 + 1]);
		pick(form, broken);
		AppHarness.waitUntil(() -> form.getString(R.string.alert_image_file).equals(ShadowToast.getTextOfLatestToast()));
		submit(form, "xiaoming01", "123456", "小明同学", R.string.input_game_file);
		// a gallery picture whose row is gone
		RoboCursor none = new RoboCursor();
		// The cursor has the DATA column but no rows, so the content uri resolves to no path and
		// the next submit still asks for a file.
		none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		Uri gone = Uri.parse("content://media/external/images/media/9");
		shadowOf(form.getContentResolver()).setCursor(gone, none);
		form.findViewById(R.id.request_first_punch_open_file).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
		submit(form, "xiaoming01", "123456", "小明同学", R.string.input_game_file);
		// from the gallery, not the app folder the form saves its compressed copy to
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		AppHarness.fetch(detail.activityInfo.getExamplePicture(), shot);
		// The activity's example picture is a real image, so this pick is accepted and the submit
		// raises no toast.
		pick(form, shot);
		submit(form, "xiaoming01", "123456", "小明同学", 0);

		// A good submit starts PreviewActivity for a result. Its submit finishes it with code 2,
		// which is passed back to the form and then to the detail; each of them finishes on it.
		IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
		final PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
		assertEquals("小明同学", text(previewActivity, R.id.preview_game_role));
		previewActivity.findViewById(R.id.preview_btn_define_submit).performClick();
		AppHarness.waitUntil(previewActivity::isFinishing);
		assertEquals(2, shadowOf(previewActivity).getResultCode());
		shadowOf(form).receiveResult(preview.intent, 2, null);
		assertTrue(form.isFinishing());
		shadowOf(detail).receiveResult(apply.intent, 2, null);
		assertTrue(detail.isFinishing());
		// A fresh detail screen for the same activity now shows the application as 审核中.
		assertEquals("审核中", text(open(1).get(), R.id.first_punch_open_button_request_fp));
	}

	@Test
	public void anErrorPageInPlaceOfTheGameIsAFailedDownloadNotAnInstall() throws Exception {
		final FirstPunchOpenActivity activity = open(2).get();
		// The url names a path the service does not serve as an apk, so what comes back is an
		// error page.
		activity.activityInfo.setDownloadUrl(AppHarness.service.getBaseUrl() + "/apk/none.apk");
		activity.statusButton.performClick();
		// The wait ends on either outcome, the failure label or a started activity, so it cannot
		// hang. The next line then requires that nothing was started, meaning no installer ran.
		AppHarness.waitUntil(() -> "下载失败".equals(activity.statusButton.getText().toString())
				|| shadowOf(activity).peekNextStartedActivity() != null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aCopyOfTheGameFromAnotherChannelDoesNotCountAsInstalled() throws Exception {
		File store = new File(AppConstants.appDir, "store.apk");
		// The zip's only entry is the channel file, and it is reported installed under the game's
		// package. The detail still offers 下载, so a copy with this channel entry does not count as
		// the game.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(store))) {
			zip.putNextEntry(new ZipEntry("META-INF/BDPChannelID.xml"));
			zip.write("<BDPChannelID>10000</BDPChannelID>".getBytes("UTF-8"));
		}
		AppHarness.hostInstalls("com.example.xinghai", store.getPath());
		assertEquals("下载", text(open(2).get(), R.id.first_punch_btn_status));
	}

	@Test
	public void rebateButtonOpensTheLinkedRebateActivity() throws Exception {
		// The rebate button passes the same id 1 to RebatesGameContentActivity. That screen fills
		// its name field later, so the test waits for it.
		AppHarness.signIn("13800000001", "123456");
		FirstPunchOpenActivity detail = open(1).get();
		detail.findViewById(R.id.first_punch_open_button_request_re).performClick();
		Intent rebate = shadowOf(detail).getNextStartedActivity();
		assertEquals(RebatesGameContentActivity.class.getName(), rebate.getComponent().getClassName());
		assertEquals(1L, rebate.getLongExtra("id", 0));
		final RebatesGameContentActivity content = Robolectric.buildActivity(RebatesGameContentActivity.class, rebate).setup().get();
		AppHarness.waitUntil(() -> "龙城霸业".equals(text(content, R.id.rebates_game_activity_name)));
	}

	/** Fills the form, submits it and expects the toast of the given string, or none (0). */
	static void submit(RequestFirstPunchActivity form, String account, String password, String role, int toast) {
		// Earlier toasts are cleared so that a step raising none reads null rather than an old
		// toast.
		ShadowToast.reset();
		((EditText) form.findViewById(R.id.request_first_punch_game_account)).setText(account);
		((EditText) form.findViewById(R.id.request_first_punch_game_password)).setText(password);
		((EditText) form.findViewById(R.id.request_first_punch_game_role)).setText(role);
		form.findViewById(R.id.request_first_punch_submit).performClick();
		// A toast of 0 means no toast is expected at all.
		assertEquals(toast == 0 ? null : form.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	/** Picks a file in the gallery the form opens. */
	static void pick(RequestFirstPunchActivity form, File file) {
		form.findViewById(R.id.request_first_punch_open_file).performClick();
		IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		// A missing view fails here with an assertion rather than a NullPointerException.
		assertNotNull(view);
		return view.getText().toString();
	}

	/** Two fingers down at the given span, then spread to each further span. */
	static void pinch(TouchImageView view, float... spans) {
		// The two down events share time t, and each move comes 10 ms after the last, so the
		// events form one continuous gesture.
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pp[1].id = 1;
		// Both fingers sit on the line y = 300, spread evenly about x = 300. Span 200 puts them at
		// x 200 and 400; span 3000 puts them at -1200 and 1800.
		float c = 300;
		// The first finger goes down alone with a pointer count of 1, so only pp[0] and pc[0] are
		// read.
		view.onTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, pp, c, spans[0]));
		// The second finger's index, 1, is packed into the action above
		// ACTION_POINTER_INDEX_SHIFT, as ACTION_POINTER_DOWN requires.
		view.onTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, c, spans[0]));
		for (int i = 1; i < spans.length; i++) {
			view.onTouchEvent(event(t + 10 * i, MotionEvent.ACTION_MOVE, 2, pp, c, spans[i]));
		}
	}

	private static MotionEvent event(long t, int action, int count, MotionEvent.PointerProperties[] pp, float c, float span) {
		MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		pc[0].x = c - span / 2;
		pc[1].x = c + span / 2;
		pc[0].y = pc[1].y = c;
		// Down time and event time are both t. metaState, buttonState, deviceId, edgeFlags, source
		// and flags are 0, and the x and y precision are 1.
		return MotionEvent.obtain(t, t, action, count, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
