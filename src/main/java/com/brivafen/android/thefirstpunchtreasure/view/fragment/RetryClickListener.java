/*
 * Re-runs a failed request from the rebates screen's error view. It first puts the screen back
 * into its loading state, with only progress showing, and then executes the same request object
 * again.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class RetryClickListener implements View.OnClickListener {
    final RebatesGameFragment fragment;
    private final BaseRequest request;

    RetryClickListener(RebatesGameFragment fragment, BaseRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // The views are reset before execute, so the progress view is already up whatever the
        // request does next.
        fragment.rootView.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.request_error).setVisibility(View.GONE);
        request.execute();
    }
}
