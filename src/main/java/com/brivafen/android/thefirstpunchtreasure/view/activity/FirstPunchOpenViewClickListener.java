/*
 * Click listener that passes the clicked view on to FirstPunchOpenActivity.onStatusButtonClick, so
 * the activity receives the button that fired.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenViewClickListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenViewClickListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onStatusButtonClick(v);
    }
}
