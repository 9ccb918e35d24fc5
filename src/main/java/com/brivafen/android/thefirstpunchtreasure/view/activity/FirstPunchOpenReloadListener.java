/*
 * Click listener that calls showPausedState on its FirstPunchOpenActivity, the same call
 * FirstPunchOpenRetryListener makes.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenReloadListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenReloadListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPausedState();
    }
}
