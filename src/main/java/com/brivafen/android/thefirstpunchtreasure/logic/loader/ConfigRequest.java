package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;
import android.util.Log;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import org.json.JSONException;

public final class ConfigRequest extends BaseRequest {
	public static void loadConfig(Handler handler, ApiAction action) {
		ApiRequest apiRequest = new ApiRequest(1001);
		apiRequest.setResponse(new BaseResponse());
		BaseRequest request = new ConfigRequest(handler, apiRequest);
		request.setStatus(action);
		request.execute();
	}

	public ConfigRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}

	/**
	 * Runs on the worker thread before the status message is sent, so authKey is already set
	 * when the handler sees the action.
	 */
	@Override
	public boolean shouldHandle() {
		BaseResponse response = request.getResponse();
		try {
			// A missing "key" leaves authKey unchanged. A JSONException is only logged, and
			// the message still goes out.
			if (response.getData().has("key")) {
				AppConstants.authKey = response.getData().getString("key");
				
			}
		} catch (JSONException e) {
			Log.e(ConfigRequest.class.getName(), e.toString());
		}
		return super.shouldHandle();
	}
}
