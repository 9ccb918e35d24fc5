/*
 * Runs one BaseRequest on its worker thread. It posts the request, parses the reply into the
 * request's response object and reports the outcome to the handler. The body is chosen in order:
 * form params if set, else body text, else an empty string. Status 100 parses the data, lets the
 * subclass's shouldHandle run and then sends the stored action. Status 106 sends not_data with the
 * stored action as obj, and any other status sends error with the server message. Protocol and I/O
 * failures send timeout with the request itself as obj.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.util.Log;

import com.brivafen.android.thefirstpunchtreasure.api.HttpHelper;
import com.brivafen.android.thefirstpunchtreasure.model.BaseResponse;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

class RequestTask implements Runnable {
	final BaseRequest request;

	RequestTask(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			String response = null;
			if (this.request.request.getParams() != null) {
				response = HttpHelper.postForm(
						this.request.request.getUrl(),
						this.request.request.getParams(),
						this.request.request.isCacheEnabled());
			} else if (this.request.request.getBodyText() != null) {
				response = HttpHelper.postString(
						this.request.request.getUrl(),
						this.request.request.getBodyText(),
						this.request.request.isCacheEnabled());
			} else {
				response = HttpHelper.postString(this.request.request.getUrl(),
						"", this.request.request.isCacheEnabled());
			}
			// When the post returns null, nothing is parsed and the handler receives no message.
			if (response != null) {
				try {
					BaseResponse.parse(this.request.request.getResponse(),
							response);
					BaseResponse baseResponse = this.request.request
							.getResponse();
					switch (baseResponse.getStatus()) {
					case 100:
						baseResponse.parseData();
						if (this.request.shouldHandle()) {
							this.request.sendStatus(this.request.getStatus());
						}
						break;
					case 106:
						this.request.sendMessage(ApiAction.not_data,
								this.request.getStatus());
						break;
					default:
						this.request.sendMessage(ApiAction.error,
								baseResponse.getMsg());
					}

					// The raw JSON is cleared after the switch, so parseData and shouldHandle must
					// use it before this point. The request is then flagged with setSync(true).
					baseResponse.setData((JSONObject) null);
					this.request.request.setSync(true);
				} catch (JSONException e) {
					// A parse failure also clears the data and reports server_error with
					// AppConstants.message. setSync is not called on this path.
					this.request.request.getResponse().setData((JSONObject) null);
					this.request.sendMessage(ApiAction.server_error,
							AppConstants.message);
				}
			}
		} catch (ClientProtocolException e) {
			// The request itself goes out as obj, so the receiver has access to the failed
			// request.
			this.request.sendMessage(ApiAction.timeout, this.request.getSelf());
			Log.e("request_error", e.toString());
		} catch (IOException e) {
			this.request.sendMessage(ApiAction.timeout, this.request.getSelf());
			Log.e("request_error", e.toString());
		}
	}
}
