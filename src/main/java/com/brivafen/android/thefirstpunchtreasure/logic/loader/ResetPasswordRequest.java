/*
 * Posts a password reset to API 1006 using the mobile number, the code taken from extraOne and the
 * new password. All three are read from the shared UserInfo singleton, so they must be set before
 * the call. The reply is parsed back into that same singleton. Cookies are enabled on HttpHelper
 * before execute starts the worker thread.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.HttpHelper;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class ResetPasswordRequest extends BaseRequest {
	public static void resetPassword(Handler handler, ApiAction action) {
		List<NameValue> params = new ArrayList<NameValue>();
		UserInfo info = UserInfo.getInstance();
		params.add(new NameValue("mobile", info.getMobile()));
		params.add(new NameValue("code", info.getExtraOne()));
		params.add(new NameValue("new_password", info.getPassword()));
		ApiRequest apiRequest = new ApiRequest(1006);
		apiRequest.setParams(params);
		apiRequest.setResponse(UserInfo.getInstance());
		BaseRequest request = new ResetPasswordRequest(handler, apiRequest);
		request.setStatus(action);
		HttpHelper.cookiesEnabled = true;
		request.execute();
	}

	public ResetPasswordRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
