/*
 * Fetches endpoint 1016 into the UserInfo singleton. Before the base handling check, it copies the
 * amount and count from a nested ranking object into UserInfo's extraTwo and extraThree.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class RankingRequest extends BaseRequest{
    public RankingRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    public static void fetchRanking(Handler handler, ApiAction action){
        ApiRequest request = new ApiRequest(1016);
        request.setResponse(UserInfo.getInstance());

        RankingRequest loader = new RankingRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

    @Override
    protected boolean shouldHandle() {
        BaseResponse response = request.getResponse();
        // When the ranking key is absent, nothing is copied. A missing amount or count, or a
        // ranking value that is not an object, throws a JSONException, which is only logged.
        // extraTwo may already be updated when count fails, and super.shouldHandle runs in every
        // case.
        try{
            if(response.getData().has("ranking")){
                JSONObject obj = response.getData().getJSONObject("ranking");
                UserInfo userInfo = UserInfo.getInstance();
                userInfo.setExtraTwo(obj.getString("amount"));
                userInfo.setExtraThree(obj.getString("count"));
            }
        }catch(JSONException e){
            Log.e(ConfigRequest.class.getName(), e.toString());
        }
        return super.shouldHandle();
    }
}
