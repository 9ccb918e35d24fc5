/*
 * Fetches a RewardInfo from API 1019 on a worker thread and returns it at once. RequestTask fills
 * in its fields, so they are ready only when the handler gets the action code.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.RewardInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class ProfileRequest extends BaseRequest {
	public static RewardInfo loadProfile(Handler handler, ApiAction action) {
		RewardInfo reward = new RewardInfo();
		ApiRequest apiRequest = new ApiRequest(1019);
		apiRequest.setResponse(reward);
		BaseRequest request = new ProfileRequest(handler, apiRequest);
		request.setStatus(action);
		request.execute();
		return reward;
	}

	public ProfileRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
