/*
 * Handles the confirm button of the optional-update dialog: it dismisses the dialog, then starts
 * UpdateAPKService with the app name resource ID and the checker's download URL, the same extras a
 * forced update uses.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.services.UpdateAPKService;

class UpdateConfirmListener implements View.OnClickListener {
	final UpdateChecker updater;

	/**
	 * 构造方法
	 *
	 * @param updater 更新对象
	 */
	UpdateConfirmListener(final UpdateChecker updater) {
		this.updater = updater;
	}

	/**
	 * description：关闭更新提示框并开启更新服务
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (updater.updateDialog != null) {
			updater.updateDialog.dismiss();
		}

		// Uses the checker's context, so the service is started from the Context given to
		// UpdateChecker.
		Intent intent = new Intent(updater.context, UpdateAPKService.class);

		intent.putExtra("titleId", R.string.app_name);
		intent.putExtra("downloadUrl", updater.updateInfo.getDownload());

		updater.context.startService(intent);
	}
}
