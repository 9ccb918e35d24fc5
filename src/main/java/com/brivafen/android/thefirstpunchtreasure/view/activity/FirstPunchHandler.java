/*
 * Handles results of the picture-compression step on the main thread. It closes the activity's
 * preview dialog. On success it marks the upload step finished and shows the saved picture as the
 * open-file view's background. Other actions go to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

public final class FirstPunchHandler extends BaseHandler {
	final RequestFirstPunchActivity activity;

	public FirstPunchHandler(RequestFirstPunchActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		// The compression dialog closes on every result.
		if(activity.previewDialog != null) {
			activity.previewDialog.dismiss();
		}
		switch(action) {
		case success:
			// Decodes uploadPath with bounds of 1280 by 1280. On success, ImageFileRunnable has
			// already pointed uploadPath at the saved copy.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), 
					BitmapUtil.decodeSampledBitmap(activity.uploadPath, 1280, 1280));
			ImageView imageView = ((ImageView)activity.findViewById(R.id.request_first_punch_finish_upload));
			imageView.setImageResource(R.drawable.logo_request_first_punch_finish);
			activity.findViewById(R.id.request_first_punch_open_file).setBackgroundDrawable(bitmapDrawable);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
