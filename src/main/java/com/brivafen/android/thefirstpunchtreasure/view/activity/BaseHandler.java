/*
 * Maps a message's what code to an ApiAction, so senders must use an ordinal. A timeout passes the
 * request in obj to showErrorToast, and error and server_error toast obj's text. Then onDataReady
 * runs for every action.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public class BaseHandler extends Handler {
	final BaseActivity activity;
	
	public BaseHandler(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];

		switch (action) {
		case timeout:
			activity.showErrorToast((BaseRequest) msg.obj);
			break;
		case error:
		case server_error:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
		
		activity.onDataReady();
	}
}
