/*
 * Opens the self course screen when its row in the personal center is tapped. The screen is
 * started from the fragment's activity at click time.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.view.activity.SelfCourseActivity;

class SelfCourseClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    SelfCourseClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SelfCourseActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
