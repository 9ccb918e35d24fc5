/*
 * Routes download messages to the game detail activity. Success rebinds the screen, other actions
 * go to BaseHandler, and down_load carries an Integer in msg.obj. That Integer is either a
 * progress value for the bar or one of three negative codes that trigger install, re-download
 * handling or the failed-download button.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;

public final class RebatesGameDownloadHandler extends BaseHandler {
	
	final RebatesGameContentActivity activity;
	
	public RebatesGameDownloadHandler(RebatesGameContentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ApiAction action;
		action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			activity.bindData();
			break;
		case down_load:
			// msg.obj must be an Integer, or this cast throws; the negative codes are checked
			// before the value is used as progress.
			int progress = (Integer) msg.obj;
			if (progress == -100) { // 安装应用
				activity.installApk();
			} else if (progress == -98) { // 验证失败，重新下载
				// A bar that is not yet full means the download stopped early, so it is only
				// paused. A full bar means the finished file failed, so the file is deleted and
				// the button is reset to a fresh download with status 0.
				if (activity.progressBar != null && activity.progressBar.getMax() > activity.progressBar.getProgress()) {
					activity.pauseDownload();
					Toast.makeText(activity, activity.getResources().getString(R.string.validation_error_try_align), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.download_error_try_align), Toast.LENGTH_SHORT).show();
					// For example, game name X and version code 3 give appDir + "/X_3.apk".
					String pathName = AppConstants.appDir  + "/" + activity.gameData.getGameName() + "_" + activity.gameData.getVersionCode() + ".apk";
					File delapk = new File(pathName);
					delapk.delete();
					activity.statusButton.setBackgroundResource(R.drawable.shape_orange);
					activity.statusButton.setTextColor(activity.getResources().getColor(android.R.color.white));
					activity.statusButton.setText(R.string.btn_status_download);
					activity.status = 0;
				}
			} else if (progress == -99) { // 下载失败
				activity.progressBar.setVisibility(View.GONE);
				activity.statusButton.setVisibility(View.VISIBLE);
				activity.statusButton.setText(R.string.btn_status_download_error);
			} else {
				activity.progressBar.setProgress(progress);
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
