package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

public final class FirstPunchHandler extends BaseHandler {
	final RequestFirstPunchActivity activity8;

	public FirstPunchHandler(RequestFirstPunchActivity activity8) {
		super(activity8);
		this.activity8 = activity8;
	}

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		// The compression dialog closes on every result.
		if(activity8.previewDialog != null) {
			activity8.previewDialog.dismiss();
		}
		switch(action) {
		case success:
			BitmapDrawable bitmapDrawable = new BitmapDrawable(activity8.getResources(), 
					BitmapUtil.decodeSampledBitmap(activity8.uploadPath, 1280, 1280));
			ImageView imageView = ((ImageView)activity8.findViewById(R.id.request_first_punch_finish_upload));
			imageView.setImageResource(R.drawable.logo_request_first_punch_finish);
			activity8.findViewById(R.id.request_first_punch_open_file).setBackgroundDrawable(bitmapDrawable);
			break;
		// Other actions go to BaseHandler, which also runs onDataReady; success does not.
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
