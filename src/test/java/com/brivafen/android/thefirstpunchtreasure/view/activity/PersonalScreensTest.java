/*
 * Robolectric tests for the screens opened from the personal tab, each starting from a user signed
 * in through AppHarness against the harness service. They cover the personal page rows and the key
 * prompt that reopens on resume, the invite statistics and invite dialog, SMS invitations to
 * contacts chosen through the alphabet index, key activation and what the activated user then
 * sees, and the image browser's paging, deletion and result. Service replies arrive off the main
 * thread, so tests poll with AppHarness.waitUntil. Static state such as UserInfo,
 * AppConfig.delayMillis and HomeActivity.showPrompt carries over between the screens one test
 * opens.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.AppConfig;
import com.brivafen.android.thefirstpunchtreasure.logic.ApplicationLogic;
import com.brivafen.android.thefirstpunchtreasure.model.ContactInfo;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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

@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

	@Before
	public void signIn() throws Exception {
		AppHarness.startService();
		AppHarness.signIn("13800000001", "123456");
	}

	@Test
	public void personalScreenShowsTheUserAndEachRowOpensItsScreen() throws Exception {
		// With showPrompt set, resuming the personal screen opens key entry again, and the test
		// later expects the flag to be back to false.
		HomeActivity.showPrompt = true;
		long delay = AppConfig.delayMillis;
		// A zero delay lets the prompt fire as soon as the looper runs; the saved value is put
		// back at the end of the test.
		AppConfig.delayMillis = 0;
		// Only create runs here, so the image loader is set up on the activity before start and
		// resume show the profile.
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).create();
		ApplicationLogic.initImageLoader(controller.get());
		PersonalActivity activity = controller.start().resume().get();
		assertEquals("小明", text(activity, R.id.profile_nick_name));
		assertEquals("积分：120", text(activity, R.id.profile_integration));
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		// getNextStartedActivity removes each intent, so every round sees only its own start.
		int[] rows = {R.id.personal_layout_key_code, R.id.personal_layout_invite_friend, R.id.personal_layout_info,
				R.id.personal_layout_set, R.id.personal_layout_message, R.id.personal_layout_course, R.id.personal_layout_service};
		Class<?>[] screens = {ActivationKEYActivity.class, InviteFriendActivity.class, ProfileActivity.class, SetActivity.class,
				MessageActivity.class, SelfCourseActivity.class, CustomerInformationActivity.class};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(View.VISIBLE, activity.findViewById(rows[i]).getVisibility());
			activity.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// Back from key entry with no key given, the prompt opens key entry again once its delay has passed.
		controller.pause().resume();
		// peek leaves the intent in place for the next line to take and check.
		AppHarness.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ActivationKEYActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(HomeActivity.showPrompt);
		AppConfig.delayMillis = delay;
	}

	@Test
	public void inviteScreenShowsTheStatsAndTheSmsEntryOpensTheContacts() throws Exception {
		final InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		// The progress layout turning GONE marks the end of the stats load.
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.activity_progress_round_layout).getVisibility() == View.GONE;
			}
		});
		assertEquals("2.50", text(activity, R.id.today_invite_friend));
		assertEquals("7.50", text(activity, R.id.total_invite_friend));
		assertEquals("2", text(activity, R.id.total_invite_friend_num));
		// The rule text must carry the invite code the signed-in user holds.
		assertTrue(text(activity, R.id.invite_friend_rule_1).contains(UserInfo.getInstance().getInviteCode()));
		assertEquals("我的邀请号：10001", text(activity, R.id.select_head_portrait_albums));

		// The click on select_head_portrait_photograph opens a dialog. Its invite_friend_sms entry
		// must close that dialog and start InviteFriendBySMSActivity.
		activity.findViewById(R.id.select_head_portrait_photograph).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.invite_friend_sms).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(InviteFriendBySMSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void smsInviteGoesToTheSelectedContactsInIndexOrder() {
		// The RoboCursor stands in for the phone contacts at Phone.CONTENT_URI, with name, number
		// and sort-key columns.
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY));
		contacts.setResults(new Object[][] {{"张三", "13511112222", "zhang 张 san 三"}, {"李四", "13633334444", "li 李 si 四"},
				{"王五", "13755556666", "wang 王 wu 五"}, {"110", "110", "110"}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		InviteFriendBySMSActivity activity = Robolectric.buildActivity(InviteFriendBySMSActivity.class).setup().get();
		// names() reads ContactInfo.getContacts as the activity filled it. The all-digit entry
		// comes first, then the rest follow their sort keys li, wang, zhang.
		assertEquals("110 李四 王五 张三", names());

		ListView alphabet = (ListView) activity.findViewById(R.id.alphabet_orderby);
		// Row 23 of the alphabet index is built with getView outside any layout. It gets a down
		// touch and then a click, and the contact list must then select position 2, the entry with
		// sort key "wang".
		View w = alphabet.getAdapter().getView(23, null, alphabet);
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		alphabet.performItemClick(w, 23, 23);
		assertEquals(2, activity.contactsListView.getSelectedItemPosition());

		activity.findViewById(R.id.activity_invite_friend_bysms_selected).performClick();
		assertTrue(((CheckBox) activity.findViewById(R.id.activity_invite_friend_bysms_selected)).isChecked());
		ListView list = activity.contactsListView;
		// Rows are built with getView and clicked by adapter position, here 3, without laying the
		// list out.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		activity.findViewById(R.id.activity_invite_friend_bysms_send).performClick();
		// The send click opens a confirm dialog whose sms_content holds the message with the
		// user's nick name and invite code; button_define confirms it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String content = ((TextView) dialog.findViewById(R.id.sms_content)).getText().toString();
		assertTrue(content.contains("小明") && content.contains(UserInfo.getInstance().getInviteCode()));
		dialog.findViewById(R.id.button_define).performClick();
		// The shadow SmsManager keeps only the last sent message. Its destination must be the
		// number at position 2, and its text must equal the dialog's text.
		assertEquals("13755556666", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(content, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void keyIsCheckedByTheServiceAndTheActivatedUserSeesIt() throws Exception {
		final ActivationKEYActivity activity = Robolectric.buildActivity(ActivationKEYActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.activation_edittext_key_code);
		// An unknown key must bring up the invalid-key toast and leave the screen open.
		input.setText("NOSUCHKEY");
		activity.findViewById(R.id.activation_button_now).performClick();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "激活码无效".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(activity.isFinishing());

		// The key is typed in lower case, and the later screens show it as "FP2024NEW01".
		input.setText("fp2024new01");
		activity.findViewById(R.id.activation_button_now).performClick();
		AppHarness.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(MyKeyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// 170 against the 120 the personal screen shows for this user in the test above.
		assertEquals(170, UserInfo.getInstance().getIntegral());
		assertEquals("FP2024NEW01", text(Robolectric.buildActivity(MyKeyActivity.class).setup().get(), R.id.my_key_code));

		// A new key screen for the activated user fills in the key, disables the field and
		// relabels the button. The personal row for keys now opens MyKeyActivity instead of key
		// entry.
		ActivationKEYActivity again = Robolectric.buildActivity(ActivationKEYActivity.class).setup().get();
		EditText shown = (EditText) again.findViewById(R.id.activation_edittext_key_code);
		assertEquals("FP2024NEW01", shown.getText().toString());
		assertFalse(shown.isEnabled());
		assertEquals("已激活", text(again, R.id.activation_button_now));
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		personal.findViewById(R.id.personal_layout_key_code).performClick();
		assertEquals(MyKeyActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void imageBrowserPagesDeletesAndReturnsTheRest() throws Exception {
		// Three real 8x8 PNG files are written to the cache dir, so the browser has images it can
		// decode.
		ArrayList<String> paths = new ArrayList<String>();
		for (String name : new String[] {"a", "b", "c"}) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
				.putStringArrayListExtra("file_path_list", new ArrayList<String>(paths));
		ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, start).setup().get();
		// The counter reads position/count, counted from 1.
		assertEquals("1/3", text(activity, R.id.button_image_browse_text));
		((ViewPager) activity.findViewById(R.id.image_browse_view_pages)).setCurrentItem(1);
		assertEquals("2/3", text(activity, R.id.button_image_browse_text));

		// Deleting page 2 of 3 leaves two pages, and the counter reads "2/2" because the former
		// third image now sits at position 2.
		activity.findViewById(R.id.button_image_browse_delete).performClick();
		assertEquals("2/2", text(activity, R.id.button_image_browse_text));
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.image_browse_view_pages)).getAdapter().getCount());
		activity.findViewById(R.id.button_image_browse_back).performClick();
		assertTrue(activity.isFinishing());
		// The result carries code 2 and the kept paths a and c. The key is "filePathList", not the
		// "file_path_list" key the activity was started with.
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList(paths.get(0), paths.get(2)),
				shadowOf(activity).getResultIntent().getStringArrayListExtra("filePathList"));
	}

	/**
	 * Joins the contact names with single spaces in list order; an empty list gives "".
	 */
	private static String names() {
		StringBuilder sb = new StringBuilder();
		for (Object c : ContactInfo.getContacts()) {
			sb.append(sb.length() > 0 ? " " : "").append(((ContactInfo) c).getName());
		}
		return sb.toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
