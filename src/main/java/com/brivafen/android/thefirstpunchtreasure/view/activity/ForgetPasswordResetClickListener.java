/*
 * Routes a click on the reset button to ForgetPasswordActivity.submitReset, which does the actual
 * reset; the clicked view is ignored.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class ForgetPasswordResetClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordResetClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReset();
    }
}
