/*
 * Retry listener that restarts a given BaseRequest: it shows the round progress layout, hides the
 * request error view, then executes the request again.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class FirstPunchOpenProgressListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    private final BaseRequest request;

    FirstPunchOpenProgressListener(FirstPunchOpenActivity activity,
            BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // The views are switched before execute, so the progress indicator is visible while the
        // request runs and the old error is no longer shown.
        activity.findViewById(R.id.activity_progress_round_layout).setVisibility(
                View.VISIBLE);
        activity.findViewById(R.id.request_error).setVisibility(View.GONE);
        request.execute();
    }
}
