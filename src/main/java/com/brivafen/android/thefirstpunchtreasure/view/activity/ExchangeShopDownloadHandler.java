/*
 * Drives the download screen. Once the game's info arrives, it starts the file download. It then
 * turns each progress message into the bar and the status text. On completion it fills the bar and
 * hands the file to the installer.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * The download screen's messages: the game's download (success) and FileDownloader's progress
 * (down_load: a percentage, or -100 done, -98 incomplete, -99 failed).
 */
final class ExchangeShopDownloadHandler extends BaseHandler {
	final ExchangeShopDownloadActivity screen;

	ExchangeShopDownloadHandler(ExchangeShopDownloadActivity screen) {
		super(screen);
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			screen.startDownload();
			break;
		case down_load:
			// msg.obj must be an Integer here. A percentage such as 42 sets the bar to 42 and the
			// text to "42%".
			int progress = (Integer) msg.obj;
			TextView status = (TextView) screen.findViewById(R.id.exchange_download_status);
			// The negative codes are checked before the percentage branch, so they never reach
			// setProgress.
			if (progress == -100) {
				((ProgressBar) screen.findViewById(R.id.exchange_download_progress)).setProgress(100);
				screen.installApk();
			} else if (progress == -98 || progress == -99) {
				status.setText(R.string.download_error_try_align);
			} else {
				((ProgressBar) screen.findViewById(R.id.exchange_download_progress)).setProgress(progress);
				status.setText(progress + "%");
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
