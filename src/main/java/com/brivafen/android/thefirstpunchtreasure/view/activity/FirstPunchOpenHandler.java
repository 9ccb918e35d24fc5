/*
 * Main-thread handler for FirstPunchOpenActivity that turns loader and download messages into UI
 * changes. Detail loads rebind the screen. Download messages carry progress or a negative status
 * in msg.obj, which selects the install, retry or error state. Anything else goes to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;

public final class FirstPunchOpenHandler extends BaseHandler {
    final FirstPunchOpenActivity activity;

    public FirstPunchOpenHandler(FirstPunchOpenActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is an ApiAction ordinal, so senders must use ordinal(), and reordering the enum
        // changes which case runs.
        switch (ApiAction.values()[msg.what]) {
            case success:
                this.activity.bindActivityDetails();
                return;
            case down_load:
                // msg.obj holds the download progress, or a negative status code
                int progress = ((Integer) msg.obj).intValue();
                // -100 marks a finished download, which goes straight to installation.
                if (progress == -100) {
                    this.activity.installApk();
                    return;
                } else if (progress == -98) {
                    // With no bar, or a bar already at its max, the file is treated as complete
                    // but bad: it is deleted and the button returns to download with status 0.
                    // Otherwise the download is shown as paused.
                    if (this.activity.statusProgressBar == null || this.activity.statusProgressBar.getMax() <= this.activity.statusProgressBar.getProgress()) {
                        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.download_error_try_align), Toast.LENGTH_SHORT).show();
                        // The path is appDir/gameName_versionCode.apk, so a game named Foo at
                        // version 12 gives appDir/Foo_12.apk.
                        new File(AppConstants.appDir + "/" + this.activity.activityInfo.getGameName() + "_" + this.activity.activityInfo.getVersionCode() + ".apk").delete();
                        this.activity.statusButton.setBackgroundResource(R.drawable.shape_orange);
                        this.activity.statusButton.setTextColor(this.activity.getResources().getColor(android.R.color.white));
                        this.activity.statusButton.setText(R.string.btn_status_download);
                        this.activity.status = 0;
                        return;
                    }
                    this.activity.showPausedState();
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.validation_error_try_align), Toast.LENGTH_SHORT).show();
                    return;
                } else if (progress == -99) {
                    // The bar is hidden and the button shows the error text.
                    this.activity.statusProgressBar.setVisibility(View.GONE);
                    this.activity.statusButton.setVisibility(View.VISIBLE);
                    this.activity.statusButton.setText(R.string.btn_status_download_error);
                    return;
                } else {
                    // Any other value, including 0, is taken as progress and set on the bar
                    // directly.
                    this.activity.statusProgressBar.setProgress(progress);
                    return;
                }
            default:
                // Falls back to BaseHandler for actions this screen does not handle.
                super.handleMessage(msg);
                return;
        }
    }
}
