package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener{
    
    final PreviewActivity activity;    
    
    PreviewCloseListener(PreviewActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View arg0) {          

        // Result code 3 marks closing; a successful submit returns 2 instead.
        activity.setResult(3);
        activity.finish();

    }

}
