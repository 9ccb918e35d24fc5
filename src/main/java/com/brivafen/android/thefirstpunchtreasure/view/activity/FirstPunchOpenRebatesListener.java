/*
 * Routes a click either to the rebate content screen for the current activity or, when no user id
 * is set, to the login screen.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

class FirstPunchOpenRebatesListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenRebatesListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id of 0 is treated as no signed-in user and sends the click to LoginActivity instead.
        if (UserInfo.getInstance().getId() != 0L) {
	        Intent intent = new Intent();
	        intent.setClass(activity, RebatesGameContentActivity.class);
            intent.putExtra("id", activity.activityInfo.getActivityRebateId());
            // The activity name is copied from the intent that started FirstPunchOpenActivity, not
            // from activityInfo.
            intent.putExtra("activity_name", activity.getIntent().getStringExtra("activity_name"));
	        activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

}
