/*
 * Click listener that calls showPausedState on its FirstPunchOpenActivity, ignoring the clicked
 * view, just as FirstPunchOpenReloadListener does.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenRetryListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenRetryListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPausedState();
    }

}
