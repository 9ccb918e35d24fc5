package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * A click on this control starts the reset through submitReset.
 */
class ForgetPasswordSendClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReset();
    }
}
