/*
 * Base for background API requests. execute starts a new thread running RequestTask, which posts
 * the ApiRequest and reports back to the Handler as a Message whose what is an ApiAction ordinal.
 * The status field holds the action reported on success and defaults to success. Subclasses can
 * override shouldHandle to act on the parsed response before the success message goes out.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.loader;

import android.os.Handler;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.api.ApiRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public abstract class BaseRequest {
	protected Handler handler;
	protected ApiRequest request;
	private ApiAction status = ApiAction.success;

	public BaseRequest() {
	}

	public BaseRequest(Handler handler, ApiRequest request) {
		this.handler = handler;
		this.request = request;
	}

	protected boolean shouldHandle() {
		return true;
	}

	public void setStatus(ApiAction status) {
		this.status = status;
	}

	public ApiAction getStatus() {
		return status;
	}

	public BaseRequest getSelf() {
		return this;
	}

	public void sendStatus(ApiAction status) {
		Message message = handler.obtainMessage();
		// Receivers must map what back to ApiAction by ordinal, so reordering that enum changes
		// what each message means.
		message.what = status.ordinal();
		handler.sendMessage(message);
	}

	public void sendMessage(ApiAction status, Object obj) {
		Message message = handler.obtainMessage();
		message.what = status.ordinal();
		message.obj = obj;
		handler.sendMessage(message);
	}

	public synchronized void execute() {
		new Thread(new RequestTask(this)).start();
	}
}
