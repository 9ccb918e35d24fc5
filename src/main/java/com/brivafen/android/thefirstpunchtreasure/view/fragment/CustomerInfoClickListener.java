/*
 * Opens the customer information screen when the bound row is tapped. The screen is launched from
 * the activity that hosts the personal center fragment at the moment of the click.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.view.activity.CustomerInformationActivity;

class CustomerInfoClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    CustomerInfoClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An explicit class target means no intent filter is involved. getActivity() is read at
        // click time, so the fragment must still be attached.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CustomerInformationActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
