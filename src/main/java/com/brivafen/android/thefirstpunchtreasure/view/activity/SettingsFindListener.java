/*
 * Checks for a version update from settings and tells the user with a toast.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.VersionRequest;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;

class SettingsFindListener implements android.view.View.OnClickListener {
	final SetActivity activity;

	SettingsFindListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//获取版本更新信息
		activity.versionInfo=(VersionInfo) VersionRequest.fetchVersion(activity.handler);
		Toast.makeText(activity,
				activity.getResources().getString(R.string.set_find),
				Toast.LENGTH_SHORT).show();
		
	}
}
