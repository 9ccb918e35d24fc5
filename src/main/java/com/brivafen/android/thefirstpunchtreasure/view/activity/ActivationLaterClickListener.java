package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** 以后再说: closes the key entry. */
final class ActivationLaterClickListener implements OnClickListener {
    final ActivationKEYActivity activity;

    ActivationLaterClickListener(ActivationKEYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
