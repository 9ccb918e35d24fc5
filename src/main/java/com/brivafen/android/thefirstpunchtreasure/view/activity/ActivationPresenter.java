package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 激活码回调: once the service accepts the key, the user's key is shown on MyKeyActivity and the
 * entry closes. Errors go to BaseHandler's toasts.
 */
public final class ActivationPresenter extends BaseHandler {

    final Context context;
    final ActivationKEYActivity activity;

    public ActivationPresenter(BaseActivity base, Context context, ActivationKEYActivity activity) {
        super(base);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiAction action = ApiAction.values()[msg.what];
        switch (action) {
            case success:
                Intent intent = new Intent();
                intent.setClass(context, MyKeyActivity.class);
                context.startActivity(intent);
                activity.finish();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
