package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

class ImageFileRunnable implements Runnable {
	final RequestFirstPunchActivity activity;

	ImageFileRunnable(RequestFirstPunchActivity activity) {
		this.activity = activity;
    }

	public void run() {
		// The name keeps its leading slash, e.g. "/a/b/pic.jpg" gives "/pic.jpg", so appDir +
		// fileName joins with a slash. A path with no slash throws here.
		String fileName = activity.uploadPath.substring(activity.uploadPath.lastIndexOf("/"), activity.uploadPath.length());
		// Matches the extension anywhere in the name, in all-lower or all-upper case only, and
		// needs a picture that decodes.
		if((fileName.indexOf(".jpg") != -1 || fileName.indexOf(".JPG") != -1 || 
				fileName.indexOf(".jpeg") != -1 || fileName.indexOf(".JPEG") != -1 ||
				fileName.indexOf(".png") != -1 || fileName.indexOf(".PNG") != -1) &&
				BitmapUtil.saveCompressedBitmap(fileName, activity.uploadPath)) {
			activity.uploadPath = AppConstants.appDir + fileName;
			// Sent only after uploadPath points at the saved copy.
			activity.handler.sendEmptyMessage(ApiAction.success.ordinal());
		} else {
			activity.uploadPath = "";
			// The alert is shown by the handler, on the main thread.
			activity.handler.obtainMessage(ApiAction.error.ordinal(),
					activity.getResources().getString(R.string.alert_image_file)).sendToTarget();
		}
	}
}
