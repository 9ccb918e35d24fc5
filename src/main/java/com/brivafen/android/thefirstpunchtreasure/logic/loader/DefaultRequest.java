/*
 * Loads into the shared PowerSwitch singleton by posting id=1 to API 1028 on a worker thread.
 * Because the response target is the singleton rather than a fresh object, every reader of
 * PowerSwitch sees the new values once parsing finishes, and the handler receives the action after
 * that.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.PowerSwitch;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class DefaultRequest extends BaseRequest {
	public static void loadDefault(Handler handler, ApiAction action) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("id", "1"));
		ApiRequest apiRequest = new ApiRequest(1028);
		apiRequest.setParams(params);
		apiRequest.setResponse(PowerSwitch.getInstance());
		BaseRequest request = new DefaultRequest(handler, apiRequest);
		request.setStatus(action);
		request.execute();
	}

	public DefaultRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
