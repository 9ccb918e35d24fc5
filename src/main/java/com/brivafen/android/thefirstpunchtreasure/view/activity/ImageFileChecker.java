package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

/**
 * Checks the picked image's extension. On a match it saves a compressed copy under appDir and
 * signals success; otherwise, or when the picture doesn't decode, it clears the path and signals
 * the alert as an error.
 */
class ImageFileChecker implements Runnable {
	final RequestRebatesActivity activity;

	ImageFileChecker(RequestRebatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 判断返回的图片是否符合要求
		String fileName = activity.uploadPath.substring(activity.uploadPath
				.lastIndexOf("/"), activity.uploadPath.length());
		// fileName keeps its leading "/", so it can be appended straight to appDir. uploadPath must
		// contain a "/". The extension test is a substring match, and the picture must decode.
		if ((fileName.indexOf(".jpg") != -1 || fileName.indexOf(".JPG") != -1
				|| fileName.indexOf(".jpeg") != -1
				|| fileName.indexOf(".JPEG") != -1
				|| fileName.indexOf(".png") != -1
				|| fileName.indexOf(".PNG") != -1)
				&& BitmapUtil.saveCompressedBitmap(fileName, activity.uploadPath)) {
			// From here on, uploadPath points into appDir, and the success handler decodes it from
			// there.
			activity.uploadPath = AppConstants.appDir + fileName;
			activity.handler.sendEmptyMessage(ApiAction.success.ordinal());
		} else {
			activity.uploadPath = "";
			// The alert is shown by the handler, on the main thread.
			activity.handler.obtainMessage(ApiAction.error.ordinal(),
					activity.getResources().getString(R.string.alert_image_file)).sendToTarget();
		}

	}
}
