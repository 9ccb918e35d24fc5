/*
 * Requests customer service information by posting mark=customer_service_information to API 1022
 * on a worker thread. The ConfigResponse is returned before the request finishes; RequestTask
 * fills it in, so it is complete only once the handler receives the action code.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.ConfigResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class CustomerServiceRequest extends BaseRequest {
	public static ConfigResponse loadCustomerService(Handler handler,
			ApiAction action) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("mark", "customer_service_information"));
		ConfigResponse response = new ConfigResponse();
		ApiRequest api = new ApiRequest(1022);
		api.setParams(params);
		api.setResponse(response);
		BaseRequest baseRequest = new CustomerServiceRequest(handler, api);
		baseRequest.setStatus(action);
		baseRequest.execute();
		return response;
	}

	public CustomerServiceRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
