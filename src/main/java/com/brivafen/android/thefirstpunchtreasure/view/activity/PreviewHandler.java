/*
 * Handles request results for the preview screen. On success it shows a toast and closes with
 * result code 2, and any other action falls through to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

final class PreviewHandler extends BaseHandler{

    final PreviewActivity activity;
    
    PreviewHandler(PreviewActivity activity) {
        super(activity);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The preview dialog is cancelled first for every result, whether the request succeeded or
        // not.
        activity.previewDialog.cancel();
        ApiAction apiAction = ApiAction.values()[msg.what];

        switch (apiAction) {
        case success:
            String successText = activity.getResources().getString(R.string.request_success);
            Toast.makeText(activity, successText, Toast.LENGTH_SHORT).show();        
            activity.setResult(2);
            activity.finish();
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
