package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;

public final class RebatesGameDownloadHandler extends BaseHandler {
	
	final RebatesGameContentActivity activity7;
	
	public RebatesGameDownloadHandler(RebatesGameContentActivity activity) {
		super(activity);
		activity7 = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ApiAction action;
		action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			activity7.bindData();
			break;
		case down_load:
			// msg.obj must be an Integer. -100, -99 and -98 are signals; any other value becomes
			// the bar's progress.
			int progress = (Integer) msg.obj;
			if (progress == -100) { // 安装应用
				activity7.installApk();
			} else if (progress == -98) { // 验证失败，重新下载
				// If the bar has not reached its max, only pause. Otherwise delete
				// appDir/name_version.apk and reset the button to download with status 0.
				if (activity7.progressBar != null && activity7.progressBar.getMax() > activity7.progressBar.getProgress()) {
					activity7.pauseDownload();
					Toast.makeText(activity7, activity7.getResources().getString(R.string.validation_error_try_align), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity7, activity7.getResources().getString(R.string.download_error_try_align), Toast.LENGTH_SHORT).show();
					String pathName = AppConstants.appDir  + "/" + activity7.gameData.getGameName() + "_" + activity7.gameData.getVersionCode() + ".apk";
					File delapk = new File(pathName);
					delapk.delete();
					activity7.statusButton.setBackgroundResource(R.drawable.shape_orange);
					activity7.statusButton.setTextColor(activity7.getResources().getColor(android.R.color.white));
					activity7.statusButton.setText(R.string.btn_status_download);
					activity7.status = 0;
				}
			} else if (progress == -99) { // 下载失败
				// Swap the bar for the button so the error text is visible.
				activity7.progressBar.setVisibility(View.GONE);
				activity7.statusButton.setVisibility(View.VISIBLE);
				activity7.statusButton.setText(R.string.btn_status_download_error);
			} else {
				activity7.progressBar.setProgress(progress);
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
