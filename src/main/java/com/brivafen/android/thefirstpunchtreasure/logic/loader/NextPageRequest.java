/*
 * Pages the shared SimpleGameList singleton from API 1012, ten items per page. A refresh clears
 * page and total first, so page 1 is requested. When the total is known and reached, no request is
 * made and the handler gets the action at once, the same code it gets for a loaded page.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGameList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class NextPageRequest extends BaseRequest {
	public static void loadNextPage(Handler handler, ApiAction action,
			boolean isRefresh) {
		SimpleGameList gameList = SimpleGameList.getInstance();
		if (isRefresh) {
			gameList.setPage(0);
			gameList.setPageTotal(0);
			gameList.setRefresh(isRefresh);
		}

		// For example, stored page 5 with total 5 gives 6 > 5, so nothing is fetched.
		if (gameList.getPageTotal() != 0
				&& (gameList.getPage() + 1) > gameList.getPageTotal()) {
			handler.sendEmptyMessage(action.ordinal());
		} else {
			List<NameValue> params = new ArrayList<NameValue>();
			params.add(new NameValue("page", gameList.getPage() + 1));
			params.add(new NameValue("pagesize","10"));
			ApiRequest apiRequest = new ApiRequest(1012);
			apiRequest.setResponse(gameList);
			apiRequest.setParams(params);
			BaseRequest request = new NextPageRequest(handler, apiRequest);
			request.setStatus(action);
			request.execute();
		}

	}

	public NextPageRequest(Handler handler, ApiRequest request) {
		super(handler, request);
	}
}
