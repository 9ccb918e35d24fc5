/*
 * Handles messages posted to SetActivity: a version message runs an UpdateChecker on the
 * activity's versionInfo and shows an alert toast unless the check returns 1, while other actions
 * go to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.UpdateChecker;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class SetActivityUpdateHandler extends BaseHandler {

    final SetActivity activity;

    public SetActivityUpdateHandler(SetActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ApiAction action = ApiAction.values()[msg.what];
        switch (action) {
            case version:
                // A new UpdateChecker is built for each message, and activity.versionInfo must be
                // set before the version message is posted.
                UpdateChecker updateChecker = new UpdateChecker(activity);
                updateChecker.setUpdateInfo(activity.versionInfo);
                int count = updateChecker.checkUpdate();
                // Any count other than 1, including 0 or a negative value, shows set_update_alert,
                // and a count of exactly 1 shows nothing here.
                if (count != 1) {
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    R.string.set_update_alert),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
