/*
 * Starts a call to endpoint 1011 with no params and a new RankingEntry as the response object. The
 * caller's Handler and ApiAction go to the loader, and the method returns nothing.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.RankingEntry;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class RewardRequest extends BaseRequest{
    public RewardRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    public static void fetchReward(Handler handler, final ApiAction action){
        ApiRequest request = new ApiRequest(1011);
        request.setResponse(new RankingEntry());

        RewardRequest loader = new RewardRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

}
