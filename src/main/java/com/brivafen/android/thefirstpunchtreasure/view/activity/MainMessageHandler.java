/*
 * Drives MainActivity's startup as a chain of requests, each given MainActivity's callback and the
 * ApiAction to handle next. success fetches version info, version checks for an update, next loads
 * defaults, and next_1 and next_2 each load a page. next_3 fades to the next screen and logs in
 * with saved credentials. Actions not listed go to BaseHandler. The version step relies on the
 * versionInfo stored by the success step.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.logic.UpdateChecker;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.DefaultRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.InfoRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PageRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.VersionRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

public final class MainMessageHandler extends BaseHandler {

	/** Wrapped activity object. */
	final MainActivity activity;

	/**
	 * Construct handler for current activity.
	 *
	 * @param activity
	 *            Activity object that be used by this handler.
	 */
	public MainMessageHandler(final MainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		final ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case version:
			final UpdateChecker updateChecker = new MainLoadTask(this, activity);
			updateChecker.setUpdateInfo(activity.versionInfo);
			// When checkUpdate returns 1, MainLoadTask resumes the chain with the same info
			// request after its dialog is dismissed; any other result continues at once.
			if (updateChecker.checkUpdate() != 1) {
				InfoRequest.fetchInfo(activity.callback, ApiAction.next);
			}
			break;
		case success:
			activity.versionInfo = (VersionInfo) VersionRequest.fetchVersion(activity.callback);
			break;
		case not_data:
			// The original action arrives in msg.obj; for example, an obj of next turns what into
			// next.ordinal(), and the message is handled again as next.
			msg.what = ((ApiAction) msg.obj).ordinal();
			handleMessage(msg);
			break;
		case user_login:
			AppConstants.loggedIn = true;
			break;
		case next:
			DefaultRequest.loadDefault(activity.callback, ApiAction.next_1);
			break;
		case next_1:
			PageRequest.loadNextPage(activity.callback, ApiAction.next_2, false);
			break;
		case next_2:
			PageRequest.loadNextPage(activity.callback, ApiAction.next_3, false);
			break;
		case next_3:
			activity.fadeOutAndShowNext();
			final PreferencesHelper helper = new PreferencesHelper(activity);
			final String password = helper.getPreference(AppConstants.passwordKey, "config");
			final String mobile = helper.getPreference(AppConstants.mobileKey, "config");
			if (password != null && !"".equals(password)) {
				UserInfo.getInstance().setPassword(password);
			}
			if (mobile != null && !"".equals(mobile)) {
				UserInfo.getInstance().setMobile(mobile);
			}

			// Login runs only when both mobile and password are non-empty; these are the values
			// LoginMessageHandler saved under "config".
			if (password != null && !"".equals(password) && mobile != null && !"".equals(mobile)) {
				AccountRequest.login(activity.callback, ApiAction.user_login);
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
