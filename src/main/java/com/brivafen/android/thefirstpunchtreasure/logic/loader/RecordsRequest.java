/*
 * Pages the shared GameRebateList singleton from API 1015. A refresh resets page and total to 0,
 * so the next request asks for page 1 and the end check cannot fire. When the total is known and
 * reached, no request is made and the handler gets the action at once. For example, stored page 2
 * with total 2 asks for 3 > 2 and stops.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class RecordsRequest extends BaseRequest {
  public static void loadNextRecords(Handler handler, ApiAction action, boolean isRefresh) {
    GameRebateList recordList = GameRebateList.getInstance();
    if (isRefresh) {
      recordList.setPage(0);
      recordList.setPageTotal(0);
      recordList.setRefresh(isRefresh);
    }

    if (recordList.getPageTotal() != 0 && (recordList.getPage() + 1) > recordList.getPageTotal()) {
      handler.sendEmptyMessage(action.ordinal());
    } else {
      List<NameValue> params = new ArrayList<NameValue>();
      params.add(new NameValue("page", recordList.getPage() + 1));
      ApiRequest apiRequest = new ApiRequest(1015);
      apiRequest.setResponse(recordList);
      apiRequest.setParams(params);
      BaseRequest request = new RecordsRequest(handler, apiRequest);
      request.setStatus(action);
      request.execute();
    }
  }

  public RecordsRequest(Handler handler, ApiRequest request) {
    super(handler, request);
  }
}
