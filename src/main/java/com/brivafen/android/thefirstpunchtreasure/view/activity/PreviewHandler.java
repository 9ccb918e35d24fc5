package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

final class PreviewHandler extends BaseHandler{

    final PreviewActivity activity5;
    
    PreviewHandler(PreviewActivity _activity) {
        super(_activity);
        activity5 = _activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // The dialog closes for every result, success or failure.
        activity5.previewDialog.cancel();
        ApiAction apiAction = ApiAction.values()[msg.what];

        switch (apiAction) {
        case success:
            String create_event_success = activity5.getResources().getString(R.string.request_success);
            Toast.makeText(activity5, create_event_success, Toast.LENGTH_SHORT).show();        
            // Result code 2 tells the caller the submit succeeded; other actions go to
            // BaseHandler.
            activity5.setResult(2);
            activity5.finish();
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
