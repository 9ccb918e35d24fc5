/*
 * Starts two claim calls on BaseRequest's worker thread. claim returns its Notice at once, before
 * the call has run; RequestTask parses the reply into it, so it is complete only when the handler
 * receives the action code. claimById posts the id as a form field with caching turned off and
 * returns nothing, so its result reaches the caller only through the handler.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.Notice;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;
import java.util.List;

public final class ClaimRequest extends BaseRequest {
  public static Notice claim(Handler handler, ApiAction action) {
    Notice notice = new Notice();
    ApiRequest apiRequest = new ApiRequest(1029);
    apiRequest.setResponse(notice);
    BaseRequest request = new ClaimRequest(handler, apiRequest);
    request.setStatus(action);
    request.execute();
    return notice;
  }

  public static void claimById(Handler handler, ApiAction action, long id) {
    List<NameValue> params = new ArrayList<NameValue>();
    // Appending an empty string turns the long into its decimal text, e.g. 42 becomes "42".
    params.add(new NameValue("id", id + ""));
    ApiRequest apiRequest = new ApiRequest(1030);
    apiRequest.setCacheEnabled(false);
    apiRequest.setParams(params);
    BaseRequest request = new ClaimRequest(handler, apiRequest);
    request.setStatus(action);
    request.execute();
  }

  public ClaimRequest(Handler handler, ApiRequest request) {
    super(handler, request);
  }
}
