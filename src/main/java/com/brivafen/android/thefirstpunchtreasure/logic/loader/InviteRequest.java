package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 邀请统计: today's and total invite income, the number of friends invited and the invite code,
 * parsed into the UserInfo singleton.
 */
public final class InviteRequest extends BaseRequest {

	public static void loadInviteStats(Handler handler, ApiAction action) {
		ApiRequest request = new ApiRequest(1031);
		request.setResponse(UserInfo.getInstance());
		BaseRequest loader = new InviteRequest(handler, request);
		loader.setStatus(action);
		loader.execute();
	}

	public InviteRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
