/*
 * Submits a rebate form with a picture as a multipart POST to the URL for API 1021. It uses the
 * async HTTP helper rather than BaseRequest's worker thread. The reply goes to an
 * ApiResponseHandler built from the given handler, action and a fresh BaseResponse. The method
 * itself returns nothing, so the caller learns the result only through handler messages.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;

import com.brivafen.android.thefirstpunchtreasure.api.ApiResponseHandler;
import com.brivafen.android.thefirstpunchtreasure.api.ApiUrls;
import com.brivafen.android.thefirstpunchtreasure.api.HttpHelper;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public final class RebateSubmit {
	public static void submitRebate(Handler handler, ApiAction action,
			String userId, String rebateType, String gameAccount,
			String gamePassword, String gameRole, String alipay, String scope,
			String rebateAmount, String filePath) {
		RequestParams params = new RequestParams();
		params.put("id", userId);
		params.put("game_account", gameAccount);
		params.put("game_password", gamePassword);
		params.put("rebate_type", rebateType);
		params.put("role_name", gameRole);
		params.put("alipay_account", alipay);
		params.put("scope", scope);
		params.put("rebate_amount", rebateAmount);
		try {
			// The picture is always sent as 123456789.jpg with type image/jpeg. If the file is
			// missing, the form is not sent and the handler gets an error.
			params.put("game_picture", new File(filePath), "image/jpeg",
					"123456789.jpg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Uses the same what encoding as BaseRequest, the ordinal of ApiAction.error, with
			// AppConstants.errorMessage as obj.
			handler.obtainMessage(ApiAction.error.ordinal(), AppConstants.errorMessage).sendToTarget();
			return;
		}
		ApiResponseHandler apiResponseHandler = new ApiResponseHandler(handler,
				action, new BaseResponse());
		HttpHelper.postAsync(
				ApiUrls.getInstance().getUrl(1021), params,
				apiResponseHandler);
	}

}
