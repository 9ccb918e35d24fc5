/*
 * Opens the profile screen when the user info row is tapped. The screen is started from the
 * activity that hosts the personal center fragment at click time.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.view.activity.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    ProfileClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ProfileActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
