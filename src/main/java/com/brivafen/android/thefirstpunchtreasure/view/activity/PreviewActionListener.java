package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * Submit button; all work is in PreviewActivity.submit().
 */
class PreviewActionListener implements View.OnClickListener{
    
    final PreviewActivity activity;    
    
    PreviewActionListener(PreviewActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View arg0) {          

        activity.submit();

    }

}
