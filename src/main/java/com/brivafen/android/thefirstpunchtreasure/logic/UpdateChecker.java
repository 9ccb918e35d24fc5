/*
 * Compares the installed version code in AppConstants with the VersionInfo passed to
 * setUpdateInfo, which must be called before checkUpdate. A newer forced version starts
 * UpdateAPKService directly. A newer optional version shows a dialog whose buttons and dismissal
 * are handled by three package-private listener classes. These listeners read the context,
 * updateInfo and updateDialog fields. When no update is needed, a leftover APK in the app
 * directory is deleted.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.services.UpdateAPKService;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.io.File;

public class UpdateChecker {
	/**
	 * These fields are package-private so the listener classes in this package can read them
	 * directly.
	 */
	Context context;
	/**
	 * 最新版本信息
	 */
	VersionInfo updateInfo;
	/**
	 * 更新提示框
	 */
	Dialog updateDialog;

	/**
	 * 构造方法
	 *
	 * @param context 上下文
	 */
	public UpdateChecker(final Context context) {
		this.context = context;
	}

	/**
	 * description：检查更新
	 *
	 * @return int 检查结果（0：无新版本；1：提示更新；2：强制更新）
	 */
	public int checkUpdate() {
		// 检查是否需要更新
		if (AppConstants.versionCode < this.updateInfo.getVersionCode()) {
			// 判断是否需要强制更新版本
			if (1 == this.updateInfo.getForce()) {
				// 开启更新服务
				Intent intent = new Intent(context, UpdateAPKService.class);

				// UpdateConfirmListener sends the same two extras, so the service gets identical
				// input for forced and confirmed updates.
				intent.putExtra("titleId",     R.string.app_name);
				intent.putExtra("downloadUrl", this.updateInfo.getDownload());

				context.startService(intent);

				return 2;
			} else {
				// 提示版本更新
				updateDialog = new Dialog(context, R.style.showDialog);

				updateDialog.setContentView(R.layout.dialog_update);
				// Touching outside does not close the dialog, so it closes only through its
				// buttons or the back key.
				updateDialog.setCanceledOnTouchOutside(false);
				ScreenUtil.scaleView(updateDialog.getWindow().getDecorView().findViewById(android.R.id.content));
				((TextView) updateDialog.findViewById(R.id.dialog_version_num)).setText(String.format(context.getResources().getString(R.string.check_update), updateInfo.getVersion()));
				((TextView) updateDialog.findViewById(R.id.dialog_content)).setText(this.updateInfo.getDesc());
				updateDialog.findViewById(R.id.dialog_button_cancel).setOnClickListener(new UpdateCancelListener(this));
				updateDialog.findViewById(R.id.dialog_button_ok).setOnClickListener(new UpdateConfirmListener(this));
				updateDialog.setOnDismissListener(new UpdateDismissListener(this));
				updateDialog.show();

				return 1;
			}
		} else {
			// 删除旧安装包
			try {
				// The file name is the app name plus ".apk" inside AppConstants.appDir; a
				// RuntimeException here is swallowed, so the result is still 0.
				File apkFile = new File(AppConstants.appDir, context.getString(R.string.app_name) + ".apk");

				if (apkFile.exists()) {
					apkFile.delete();
				}
			} catch (RuntimeException e) {
			}
		}

		return 0;
	}

	/**
	 * description：设置版本信息
	 *
	 * @param updateInfo 版本信息
	 */
	public void setUpdateInfo(final VersionInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * description：对话框关闭后处理，默认不做任何处理
	 */
	public void onDialogDismissed() {
	}
}
