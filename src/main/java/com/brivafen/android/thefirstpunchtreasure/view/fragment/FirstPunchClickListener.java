/*
 * Switches the self annunciation fragment to its second tab, then requests the first page of punch
 * records through the fragment's host.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.TypedPageRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class FirstPunchClickListener implements View.OnClickListener {
    final SelfAnnunciationFragment fragment;

    FirstPunchClickListener(SelfAnnunciationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tab is selected first so that the list is already hidden behind the progress view
        // before the request is sent.
        fragment.selectTab(2);
        TypedPageRequest.loadPage(fragment.host, 1013, ApiAction.punch_record, true);
    }
}
