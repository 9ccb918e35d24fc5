/*
 * Opens the settings screen when its row in the personal center is tapped. The screen is started
 * from the fragment's current activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.view.activity.SetActivity;

class SetClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    SetClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), SetActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
