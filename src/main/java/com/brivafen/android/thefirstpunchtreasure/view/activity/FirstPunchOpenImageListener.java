/*
 * Opens ImageActivity to show the reward picture of the activity currently loaded in
 * FirstPunchOpenActivity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenImageListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenImageListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ImageActivity.class);
        // activityInfo must already be loaded, and the reward picture is passed under the extra
        // key "path".
        intent.putExtra("path", activity.activityInfo.getRewardPicture());
        activity.startActivity(intent);
    }

}
