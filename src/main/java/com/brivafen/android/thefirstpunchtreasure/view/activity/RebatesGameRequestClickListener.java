/*
 * Handles the rebate request button. A user id of 0 sends the user to the login screen; otherwise
 * the activity's status picks between the download dialog and the rebate request form.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

class RebatesGameRequestClickListener implements View.OnClickListener {
	final RebatesGameContentActivity activity;
	
	RebatesGameRequestClickListener (RebatesGameContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 申请返利
		// 如果是未登录的，则跳转到登录/注册界面
		// 判断用户是否登录
		if (UserInfo.getInstance().getId() != 0) {
			// Only status 4 opens the form; every other status shows the download dialog instead.
			if (activity.status != 4) {
				activity.showDownloadDialog();
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, RequestRebatesActivity.class);
				intent.putExtra("activity_id", activity.gameData.getId());
				intent.putExtra("game_name", activity.gameData.getGameName());
				intent.putExtra("game_icon", activity.gameData.getGameIcon());
				intent.putExtra("apply_num", activity.gameData.getApplyNum());
				intent.putExtra("game_server", "");
				intent.putExtra("example_picture", activity.gameData.getExamplePicture());
				intent.putExtra("example_picture_type", activity.gameData.getExamplePictureType());
				intent.putExtra("gameScale", activity.gameData.getGameScale());
				intent.putExtra("alipayScale", activity.gameData.getAlipayScale());
				intent.putExtra("quota_amount", activity.gameData.getQuotaAmount());
				intent.putExtra("isNeedGamePassword", activity.gameData.getNeedGamePassword());
				// The form gets the game's details as extras, with game_server left empty, and
				// request code 2 lets the activity's onActivityResult tell this reply apart.
				activity.startActivityForResult(intent, 2);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
