/*
 * Handles the cancel button of the update dialog built in UpdateChecker.checkUpdate; it only
 * dismisses the dialog, which then triggers UpdateDismissListener.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateChecker updater;

	/**
	 * 构造方法
	 *
	 * @param updater 更新对象
	 */
	UpdateCancelListener(final UpdateChecker updater) {
		this.updater = updater;
	}

	/**
	 * description：关闭更新提示框
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (updater.updateDialog != null) {
			updater.updateDialog.dismiss();
		}
	}
}
