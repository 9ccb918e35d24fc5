/*
 * Drives the account screens through Robolectric against the service that AppHarness starts. Each
 * test builds an activity, types into its fields, clicks a button and then picks up the next
 * activity from the started intent and builds that one. Requests run off the main thread, so
 * results are awaited with waitUntil before the test checks the UserInfo singleton,
 * AppConstants.loggedIn or the mobile and password saved in the "config" preferences. The service
 * knows account 1 as 13800000001, 2 as 13900000002 and 3 as 13700000003, and these ids are
 * asserted below. Some checks fail at once with a toast and never reach the service.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import static com.brivafen.android.thefirstpunchtreasure.AppHarness.service;
import static com.brivafen.android.thefirstpunchtreasure.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.AppHarness;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ConfigRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, auto-login, reset and change password, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * UserInfo and AppConstants.loggedIn are static state, so they are reset here in case an
	 * earlier test signed in.
	 */
	@Before
	public void freshServiceAndKey() throws Exception {
		AppHarness.startService();
		UserInfo.getInstance().setId(0);
		UserInfo.getInstance().setNick(null);
		UserInfo.getInstance().setGender(0);
		AppConstants.loggedIn = false;
		AppHarness.Recorder recorder = new AppHarness.Recorder();
		// The config request must report success before any test starts, so every test begins
		// after that reply is in.
		ConfigRequest.loadConfig(recorder, ApiAction.success);
		assertEquals(ApiAction.success, recorder.awaitNext());
	}

	@Test
	public void registerBySmsCodeLogsInAndClosesTheScreens() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_button_regist).performClick();
		IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next.intent).setup().get();
		type(regist, R.id.regist_et_mobile_number, "13600000009");
		regist.findViewById(R.id.regist_button_validation_number).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the service to record a code and for the countdown to reach 58 or
				// less. The next assertion then needs a label in the 50s, so it fails if the
				// screen has already counted below 50.
				return service.lastSmsCode("13600000009") != null && regist.countdown <= 58;
			}
		});
		assertTrue(text(regist, R.id.regist_button_validation_number).matches("5\\d秒后重新发送"));
		type(regist, R.id.regist_et_validation_number, service.lastSmsCode("13600000009"));
		type(regist, R.id.regist_et_password, "secret9");
		regist.findViewById(R.id.regist_button_regist_now).performClick();
		waitUntilFinishing(regist);
		regist.isCounting = false;
		// Result code 1 is the value that LoginActivity receives further down, and it makes
		// LoginActivity close.
		assertEquals(1, shadowOf(regist).getResultCode());
		// A new account gets an id above the three fixed accounts, which are 1 to 3.
		assertTrue(UserInfo.getInstance().getId() > 3);
		assertTrue(AppConstants.loggedIn);
		// The credentials are read through the login screen; the check passes because both screens
		// use the same "config" preferences.
		assertSaved(login, "13600000009", "secret9");
		shadowOf(login).receiveResult(next.intent, 1, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginChecksFieldsShowsTheServiceMessageAndSavesCredentials() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submitLogin(login, "", "123456");
		assertEquals("请输入10～11位手机号码", ShadowToast.getTextOfLatestToast());
		// The padded "  1234  " is 8 characters long but is rejected, so the minimum of 6 applies
		// to the trimmed 4 characters.
		submitLogin(login, "13800000001", "  1234  ");
		assertEquals("请输入密码（至少6位）", ShadowToast.getTextOfLatestToast());
		// A wrong password reaches the service, and its message comes back as a toast while the
		// screen stays open.
		submitLogin(login, "13800000001", "000000");
		waitForToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		submitLogin(login, "13800000001", "123456");
		waitUntilFinishing(login);
		assertEquals(1, UserInfo.getInstance().getId());
		assertSaved(login, "13800000001", "123456");
		// No log line may hold "=123456", so the password never shows up in a logged parameter
		// list.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("=123456"));
		}
	}

	@Test
	public void savedCredentialsLogInAtStart() throws Exception {
		// Only create() runs, so the start-up steps do not run by themselves; the auto-login step
		// is started by sending ApiAction.next_3 to the activity's callback handler.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(new PreferencesHelper(main).savePreference(AppConstants.mobileKey, "13900000002", "config"));
		new PreferencesHelper(main).savePreference(AppConstants.passwordKey, "654321", "config");
		main.callback.sendEmptyMessage(ApiAction.next_3.ordinal());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserInfo.getInstance().getId() == 2 && AppConstants.loggedIn;
			}
		});
		// The nickname comes from the profile that the service holds for account 2.
		assertEquals("阿花", UserInfo.getInstance().getNick());
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_button_forget_password).performClick();
		IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next.intent).setup().get();
		type(forget, R.id.forget_password_et_mobile_number, "13700000003");
		forget.findViewById(R.id.forget_password_button_validation_number).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return service.lastSmsCode("13700000003") != null;
			}
		});
		type(forget, R.id.forget_password_et_validation_number, service.lastSmsCode("13700000003"));
		type(forget, R.id.forget_password_et_set_password, "fresh77");
		forget.findViewById(R.id.forget_password_button_login).performClick();
		waitUntilFinishing(forget);
		forget.canSendCode = false;
		assertEquals(1, shadowOf(forget).getResultCode());
		// A reset by SMS code also signs in, as account 3.
		assertEquals(3, UserInfo.getInstance().getId());
		// Signing in with the new password shows that the service stored it.
		AppHarness.signIn("13700000003", "fresh77");
	}

	@Test
	public void changePasswordChecksTheOldOneAndSavesTheNewOne() throws Exception {
		AppHarness.signIn("13800000001", "123456");
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_edit_password).performClick();
		Intent next = shadowOf(set).getNextStartedActivity();
		EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, next).setup().get();
		type(edit, R.id.edit_old_password, "111111");
		type(edit, R.id.edit_new_password, "better88");
		type(edit, R.id.edit_new_password_confirm, "better89");
		edit.findViewById(R.id.edit_save).performClick();
		// The two new passwords differ, so the screen rejects them at once without a request.
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edit_new_password_confirm, "better88");
		edit.findViewById(R.id.edit_save).performClick();
		// The old password is checked by the service, so this toast is awaited.
		waitForToast("原密码错误");
		type(edit, R.id.edit_old_password, "123456");
		edit.findViewById(R.id.edit_save).performClick();
		waitUntilFinishing(edit);
		// The new password replaces the saved one.
		assertEquals("better88", new PreferencesHelper(edit).getPreference(AppConstants.passwordKey, "config"));
		AppHarness.signIn("13800000001", "better88");
	}

	@Test
	public void editedNickAndGenderShowOnThePersonalTab() throws Exception {
		AppHarness.signIn("13700000003", "abcdef");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.home_layout_personal).performClick();
		// Runs the queued main-thread work so that the personal tab is filled before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("13700000003", text(home, R.id.profile_nick_name));
		home.findViewById(R.id.personal_layout_info).performClick();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		assertEquals("13700000003", text(profile, R.id.profile_text_account));
		type(profile, R.id.profile_nick_name, "小红");
		profile.findViewById(R.id.profile_radio_girl).performClick();
		profile.findViewById(R.id.profile_btn_save).performClick();
		waitUntilFinishing(profile);
		// Pausing and resuming makes HomeActivity fill the personal tab again from UserInfo.
		controller.pause().resume();
		assertEquals("小红", text(home, R.id.profile_nick_name));
		// The gender image is checked by the resource it was created from: the girl drawable.
		assertEquals(R.drawable.personal_img_girl,
				shadowOf(((ImageView) home.findViewById(R.id.profile_sex_img)).getDrawable()).getCreatedFromResId());
		// The nickname is cleared in memory, so the value read after signing in again must come
		// from the service. Gender 2 is the girl choice.
		UserInfo.getInstance().setNick(null);
		AppHarness.signIn("13700000003", "abcdef");
		assertEquals("小红", UserInfo.getInstance().getNick());
		assertEquals(2, UserInfo.getInstance().getGender());
	}

	private static void submitLogin(LoginActivity login, String phone, String password) {
		type(login, R.id.login_edittext_login, phone);
		type(login, R.id.login_edittext_password, password);
		login.findViewById(R.id.login_button_login).performClick();
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Both values are read from the "config" preferences file, where the mobile and password keys
	 * are stored.
	 */
	private static void assertSaved(Activity activity, String mobile, String password) {
		PreferencesHelper prefs = new PreferencesHelper(activity);
		assertEquals(mobile, prefs.getPreference(AppConstants.mobileKey, "config"));
		assertEquals(password, prefs.getPreference(AppConstants.passwordKey, "config"));
	}

	static void waitUntilFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * Compares only the latest toast, so it returns at once if that toast already has this text.
	 * Each caller here waits for text that differs from the toast before it.
	 */
	static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
