/*
 * Starts the version check on endpoint 1000, sending AppConstants.systemCode as the system param.
 * It always reports under ApiAction.version rather than under an action chosen by the caller.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.api.NameValue;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

public final class VersionRequest extends BaseRequest{
    public VersionRequest(Handler handler, ApiRequest request) {
        super(handler, request);
    }

    public static BaseResponse fetchVersion(Handler handler) {
        VersionInfo version = VersionInfo.getInstance();

        List<NameValue> post = new ArrayList<NameValue>();
        // The system field is sent from AppConstants.systemCode.
        post.add(new NameValue("system", AppConstants.systemCode));

        ApiRequest request = new ApiRequest(1000);
        request.setResponse(version);
        request.setParams(post);
        BaseRequest loader = new VersionRequest(handler, request);

        loader.setStatus(ApiAction.version);
        loader.execute();
        // Returns the VersionInfo singleton registered as the response, which is the object the
        // reply is parsed into, right after execute is called.
        return version;
    }
}
