/*
 * Pages the shared TreasureList singleton through two sources in turn: API 1010 while hasMore is
 * true, then API 1026. A refresh resets the counters and sets hasMore, so paging starts again on
 * 1010. When 1010 runs past its known total, the counters are reset, hasMore becomes false and the
 * same call fetches page 1 of 1026. When 1026 is exhausted too, the handler gets the action
 * without any request.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.TreasureList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class PageRequest extends BaseRequest {
  public static void loadNextPage(Handler handler, ApiAction action, boolean isRefresh) {
    TreasureList list = TreasureList.getInstance();
    if (isRefresh) {
      list.setPage(0);
      list.setPageTotal(0);
      list.setRefresh(isRefresh);
      list.setHasMore(true);
    }

    // A total of 0 means unknown and lets the request through while hasMore holds. For example,
    // stored page 2 with total 2 asks for 3 > 2 and falls to the else branch.
    if ((list.getPageTotal() == 0 || (list.getPage() + 1) <= list.getPageTotal()) && list.isHasMore()) {
      List<NameValue> params = new ArrayList<NameValue>();
      params.add(new NameValue("page", list.getPage() + 1));
      ApiRequest apiRequest = new ApiRequest(1010);
      apiRequest.setResponse(list);
      apiRequest.setParams(params);
      BaseRequest request = new PageRequest(handler, apiRequest);
      request.setStatus(action);
      request.execute();
    }else{
    	// the primary list is exhausted: restart paging on the fallback list
    	if(list.isHasMore()){
    		list.setPage(0);
    	    list.setPageTotal(0);
    	    list.setHasMore(false);
    	}
    	// Right after the switch this is false because total was just set to 0, so page 1 of 1026
    	// is requested in the same call.
    	if(list.getPageTotal() != 0&&(list.getPage() + 1) > list.getPageTotal()){
			handler.sendEmptyMessage(action.ordinal());
    	}else{
		      List<NameValue> params = new ArrayList<NameValue>();
		      params.add(new NameValue("page", list.getPage() + 1));
		      ApiRequest apiRequest;
		      apiRequest = new ApiRequest(1026);
		      apiRequest.setResponse(list);
		      apiRequest.setParams(params);
		      BaseRequest request = new PageRequest(handler, apiRequest);
		      request.setStatus(action);
		      request.execute();
    	}
    }

  }

  public PageRequest(Handler handler, ApiRequest request) {
    super(handler, request);
  }
}
