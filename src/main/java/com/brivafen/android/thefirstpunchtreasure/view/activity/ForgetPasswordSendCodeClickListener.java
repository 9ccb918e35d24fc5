/*
 * Routes a click on the send-code button to ForgetPasswordActivity.requestSmsCode; the view
 * argument is unused.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class ForgetPasswordSendCodeClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendCodeClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestSmsCode();
    }
}
