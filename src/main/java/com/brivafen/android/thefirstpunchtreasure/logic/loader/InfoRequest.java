/*
 * Starts a call to endpoint 1009 with no params and a fresh GameEvent as the response object. The
 * caller's Handler and ApiAction go to the loader, and the method returns nothing.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.GameEvent;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class InfoRequest extends BaseRequest{
    public InfoRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    public static void fetchInfo(Handler handler, final ApiAction action){
        ApiRequest request = new ApiRequest(1009);
        request.setResponse(new GameEvent());

        InfoRequest loader = new InfoRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

}
