/*
 * Makes three MessageList calls on BaseRequest's worker thread. loadPageByType pages the shared
 * MessageList singleton: it asks for the page after the stored one. Once the stored total is known
 * and has been reached, it skips the network and sends the action straight to the handler.
 * loadByIdStr and loadById each post a single id field, to APIs 1024 and 1025. They parse into a
 * throwaway BaseResponse, so callers learn the outcome only from the handler message.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class ListRequest extends BaseRequest {

	public static void loadPageByType(Handler handler, ApiAction action,
			int type, boolean isRefresh) {
		MessageList messageList = MessageList.getInstance();
		// A refresh sets page and total to 0, so the next request asks for page 1 and the end
		// check below cannot fire.
		if (isRefresh) {
			messageList.setPage(0);
			messageList.setPageTotal(0);
			messageList.setRefresh(isRefresh);
		}
		// A total of 0 means it is not known yet, so the request goes out. For example, stored
		// page 3 with total 3 would ask for 4 > 3, so no request is sent.
		if (messageList.getPageTotal() != 0
				&& (messageList.getPage() + 1) > messageList.getPageTotal()) {
			handler.sendEmptyMessage(action.ordinal());
		} else {
			List<NameValue> params = new ArrayList<NameValue>();
			params.add(new NameValue("type", type));
			params.add(new NameValue("page", messageList.getPage() + 1));
			ApiRequest apiRequest = new ApiRequest(1023);
			apiRequest.setResponse(messageList);
			BaseRequest request = new ListRequest(handler, apiRequest);
			// The params are attached after the request object is built, but still before execute
			// starts the thread that reads them.
			apiRequest.setParams(params);
			request.setStatus(action);
			request.execute();
		}
	}

	public static void loadByIdStr(Handler handler, ApiAction action,
			String idStr) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("id_str", idStr));
		ApiRequest apiRequest = new ApiRequest(1024);
		apiRequest.setResponse(new BaseResponse());
		BaseRequest request = new ListRequest(handler, apiRequest);
		apiRequest.setParams(params);
		request.setStatus(action);
		request.execute();
	}

	public static void loadById(Handler handler, ApiAction action, String id) {
		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("id", id));
		ApiRequest apiRequest = new ApiRequest(1025);
		apiRequest.setResponse(new BaseResponse());
		BaseRequest request = new ListRequest(handler, apiRequest);
		apiRequest.setParams(params);
		request.setStatus(action);
		request.execute();
	}

	public ListRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}

}
