package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活码: the service checks the key; on success the user's activation status, key and points
 * are parsed into the UserInfo singleton.
 */
public final class ActivationRequest extends BaseRequest {

	public static void activate(Handler handler, ApiAction action, String keyCode) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("key_code", keyCode));
		ApiRequest request = new ApiRequest(1032);
		request.setParams(params);
		request.setResponse(UserInfo.getInstance());
		BaseRequest loader = new ActivationRequest(handler, request);
		loader.setStatus(action);
		loader.execute();
	}

	public ActivationRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
