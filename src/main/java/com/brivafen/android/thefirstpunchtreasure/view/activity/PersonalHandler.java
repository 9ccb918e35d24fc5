package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Handles PersonalActivity's timer message: the voucher key is still not entered, so the key
 * entry is shown again.
 */
public final class PersonalHandler extends BaseHandler {

    final Context context;

    public PersonalHandler(BaseActivity activity, Context context, PersonalActivity personal) {
        super(activity);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setClass(context, ActivationKEYActivity.class);
        context.startActivity(intent);
    }
}
