/*
 * Resets the app's cached data when the clear-cache control is clicked. It empties the four
 * singleton record, message, rebate and game lists, then the image loader's memory and disk
 * caches, then deletes the app directory through FileUtil. The toast is shown only after all these
 * calls have returned.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.widget.Toast;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GameRebateList;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.model.RewardRecordList;
import com.brivafen.android.thefirstpunchtreasure.model.SimpleGameList;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.FileUtil;

import java.io.File;

class ClearCacheListener implements android.view.View.OnClickListener {
	final SetActivity activity;

	ClearCacheListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RewardRecordList.getInstance().getRecords().clear();
		MessageList.getInstance().getMessages().clear();
		GameRebateList.getInstance().getRebates().clear();
		SimpleGameList.getInstance().getItems().clear();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		// This deletes the same appDir that ImageFileChecker saves compressed upload copies into.
		FileUtil.deleteFile(new File(AppConstants.appDir));
		Toast.makeText(activity,
				activity.getResources().getString(R.string.set_clear_scuess),
				Toast.LENGTH_SHORT).show();
	}
}
