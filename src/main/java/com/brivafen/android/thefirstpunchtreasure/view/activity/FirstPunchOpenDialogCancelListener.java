/*
 * Click listener bound to one Dialog that cancels that dialog when its view is clicked.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenDialogCancelListener implements OnClickListener {


    final FirstPunchOpenActivity activity;

    private final Dialog dialog;
    
    FirstPunchOpenDialogCancelListener(FirstPunchOpenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel rather than dismiss, so a cancel listener set on the dialog also fires before it
        // closes.
        dialog.cancel();
    }
}
