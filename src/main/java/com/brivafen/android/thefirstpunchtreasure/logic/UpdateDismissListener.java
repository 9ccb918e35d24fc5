/*
 * Forwards every dismissal of the update dialog, whether from either button or the back key, to
 * UpdateChecker.onDialogDismissed, which does nothing unless overridden.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
	final UpdateChecker updater;

	/**
	 * 构造方法
	 *
	 * @param updater 更新对象
	 */
	UpdateDismissListener(final UpdateChecker updater) {
		this.updater = updater;
	}

	/**
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		updater.onDialogDismissed();
	}
}
