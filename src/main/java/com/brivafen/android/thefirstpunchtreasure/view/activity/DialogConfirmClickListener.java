/*
 * Handles the confirm button of a HomeActivity dialog: shows the ad dialog when the ad config is
 * not hidden, then closes this dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final HomeActivity activity;

    DialogConfirmClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.adConfig.getHidden() == 0) {
            this.activity.showAdDialog();
        }
        // Cancelled in both branches, so the dialog closes whether or not an ad follows.
        this.dialog.cancel();
    }
}
