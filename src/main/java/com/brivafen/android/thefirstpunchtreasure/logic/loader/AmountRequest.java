package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class AmountRequest extends BaseRequest{

    public AmountRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    /**
     * Fetches endpoint 1004 with no params. AmountParser writes the result into
     * AppConstants.totalAmount, so callers read it from there and not from the request.
     */
    public static void fetchAmount(Handler handler, ApiAction action){
        ApiRequest request = new ApiRequest(1004);
        request.setResponse(new AmountParser());
        AmountRequest loader = new AmountRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

}
