/*
 * Fetches one RechargeActivity by id from API 1017 on a worker thread. The returned object starts
 * empty and RequestTask parses the reply into it, so the caller should read it only after the
 * handler receives the action code.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.RechargeActivity;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class ItemDetailRequest extends BaseRequest {
	public static RechargeActivity loadDetail(Handler handler,
			ApiAction action, long itemId) {
		List<NameValue> paramsItems = new ArrayList<NameValue>();
		paramsItems.add(new NameValue("id", itemId + ""));
		RechargeActivity item = new RechargeActivity();
		ApiRequest apiRequest = new ApiRequest(1017);
		apiRequest.setResponse(item);
		apiRequest.setParams(paramsItems);
		BaseRequest request = new ItemDetailRequest(handler, apiRequest);
		request.setStatus(action);
		request.execute();
		return item;
	}

	public ItemDetailRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
