/*
 * Fetches one RebateActivity by id from API 1018 on a worker thread. The object is returned empty
 * and RequestTask parses the reply into it, so the caller should read it only after the handler
 * receives the action code.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.RebateActivity;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class RecordDetailRequest extends BaseRequest {
	public static RebateActivity loadDetail(Handler handler, ApiAction action,
			long rebateId) {
		List<NameValue> paramsItems = new ArrayList<NameValue>();
		paramsItems.add(new NameValue("id", rebateId + ""));
		RebateActivity item = new RebateActivity();
		ApiRequest apiRequest = new ApiRequest(1018);
		apiRequest.setResponse(item);
		apiRequest.setParams(paramsItems);
		BaseRequest request = new RecordDetailRequest(handler, apiRequest);
		request.setStatus(action);
		request.execute();
		return item;
	}

	public RecordDetailRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
