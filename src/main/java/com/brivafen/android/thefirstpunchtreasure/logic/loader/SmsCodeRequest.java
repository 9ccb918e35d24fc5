/*
 * Posts a single mobile param to one of two endpoints: 1002 for requestRegisterCode and 1007 for
 * requestResetCode. Each uses a plain BaseResponse as the response object, so the reply is not
 * written into UserInfo or AppConstants.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class SmsCodeRequest extends BaseRequest{
    public SmsCodeRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    public static void requestRegisterCode(Handler handler, ApiAction action, String mobile){
        List<NameValue> post = new ArrayList<NameValue>();
        // The mobile comes from the argument rather than from UserInfo, and no token is added.
        post.add(new NameValue("mobile", mobile));

        ApiRequest request = new ApiRequest(1002);
        request.setParams(post);
        request.setResponse(new BaseResponse());

        SmsCodeRequest loader = new SmsCodeRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }

    public static void requestResetCode(Handler handler, ApiAction action, String mobile){
        List<NameValue> post = new ArrayList<NameValue>();
        post.add(new NameValue("mobile", mobile));

        // Identical to requestRegisterCode apart from the endpoint number.
        ApiRequest request = new ApiRequest(1007);
        request.setParams(post);
        request.setResponse(new BaseResponse());

        SmsCodeRequest loader = new SmsCodeRequest(handler, request);
        loader.setStatus(action);
        loader.execute();
    }
}
