/*
 * Handles the result of the image check posted by ImageFileChecker. It closes any preview dialog,
 * then on success shows the compressed upload image. Every other action is passed to BaseHandler,
 * including the error that carries the alert text.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

public final class RequestRebatesHandler extends BaseHandler{

	final RequestRebatesActivity rebatesActivity;

	public RequestRebatesHandler(RequestRebatesActivity activity) {
		super(activity);
		this.rebatesActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what must be a valid ApiAction ordinal, as sent by ImageFileChecker.
		ApiAction action = ApiAction.values()[msg.what];
		// The compression dialog closes on every result. previewDialog may be null, so dismiss is
		// skipped in that case.
		if(rebatesActivity.previewDialog!=null){
			rebatesActivity.previewDialog.dismiss();
		}
		switch (action) {
		case success:
			// By now uploadPath points to the compressed copy under appDir. It is decoded sampled
			// against 1280 × 1280 to limit memory.
			BitmapDrawable drawable = new BitmapDrawable(rebatesActivity.getResources(),
					BitmapUtil.decodeSampledBitmap(rebatesActivity.uploadPath, 1280, 1280));
			((ImageView)rebatesActivity.findViewById(R.id.request_rebate_finish_upload)).setImageResource(R.drawable.logo_request_first_punch_finish);
			// The picked image replaces the background of the open-file control as a preview.
			rebatesActivity.findViewById(R.id.request_rebate_open_file).setBackgroundDrawable(drawable);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

}
