/*
 * Decides what the apply button does: with no user id it opens LoginActivity, and with one it
 * either shows the download dialog or, when the activity status is 4, opens
 * RequestFirstPunchActivity filled from activityInfo.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

class FirstPunchOpenRequestListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenRequestListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A user id of 0 means nobody is signed in.
        if (UserInfo.getInstance().getId() != 0L) {
            // Every status other than 4 leads to showDownloadDialog, and only 4 reaches the
            // request form.
            if (activity.status != 4) {
                activity.showDownloadDialog();
            } else {
	            Intent intent = new Intent();
	            intent.setClass(activity, RequestFirstPunchActivity.class);
	            intent.putExtra("activity_id", activity.activityInfo.getId());
	            intent.putExtra("game_name", activity.activityInfo.getGameName());
	            intent.putExtra("game_icon", activity.activityInfo.getGameIcon());
	            intent.putExtra("apply_num", activity.activityInfo.getApplyNum());
	            // game_server is always sent empty from this listener.
	            intent.putExtra("game_server", "");
	            intent.putExtra("example_picture", activity.activityInfo.getExamplePicture());
	            intent.putExtra("example_picture_type", activity.activityInfo.getExamplePictureType());
                intent.putExtra("isNeedGamePassword", activity.activityInfo.getNeedGamePassword());
	            // Request code 2 lets the activity's onActivityResult recognise the result coming
	            // back from this form.
	            activity.startActivityForResult(intent, 2);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
