/*
 * Click listener that forwards any click to EditPasswordActivity.submitPasswordChange, whichever
 * view fired it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

class EditPasswordClickListener implements OnClickListener {

    final EditPasswordActivity activity;

    EditPasswordClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPasswordChange();
    }
}
