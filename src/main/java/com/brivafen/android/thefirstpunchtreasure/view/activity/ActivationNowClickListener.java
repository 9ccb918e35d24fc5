/*
 * On a click, sends the key typed in the activity to the activation request with the activity's
 * presenter as handler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ActivationRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/** 立即激活: sends the entered key to the service. */
final class ActivationNowClickListener implements OnClickListener {
    final ActivationKEYActivity activity;

    ActivationNowClickListener(ActivationKEYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so spaces around the typed key are not sent. Success is the action the
        // presenter answers by opening MyKeyActivity.
        ActivationRequest.activate(activity.presenter, ApiAction.success,
                activity.keyCodeInput.getText().toString().trim());
    }
}
