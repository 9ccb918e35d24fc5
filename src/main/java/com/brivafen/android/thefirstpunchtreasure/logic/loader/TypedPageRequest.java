/*
 * Pages the shared RewardRecordList singleton from whichever API number the caller passes, so
 * every API number shares one list and one page counter. A refresh resets page and total, so page
 * 1 is fetched. When the known total is reached, no request is made and the handler gets the
 * action at once. For example, stored page 4 with total 4 asks for 5 > 4 and stops.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecordList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class TypedPageRequest extends BaseRequest {
	public static void loadPage(Handler handler, int api, ApiAction action,
			boolean isRefresh) {
		RewardRecordList recordList = RewardRecordList.getInstance();
		if (isRefresh) {
			recordList.setPage(0);
			recordList.setPageTotal(0);
			recordList.setRefresh(isRefresh);
		}
		if (recordList.getPageTotal() != 0
				&& (recordList.getPage() + 1) > recordList.getPageTotal()) {
			handler.sendEmptyMessage(action.ordinal());
		} else {
			List<NameValue> params = new ArrayList<NameValue>();
			params.add(new NameValue("page", recordList.getPage() + 1));
			ApiRequest apiRequest = new ApiRequest(api);
			apiRequest.setResponse(recordList);
			apiRequest.setParams(params);
			BaseRequest request = new TypedPageRequest(handler, apiRequest);
			request.setStatus(action);
			request.execute();
		}
	}

	public TypedPageRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
