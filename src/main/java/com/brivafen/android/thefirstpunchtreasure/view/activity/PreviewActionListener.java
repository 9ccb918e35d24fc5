/*
 * Button handler that passes submission to PreviewActivity.submit and does no other work itself.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class PreviewActionListener implements View.OnClickListener{
    
    final PreviewActivity activity;    
    
    PreviewActionListener(PreviewActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {          

        activity.submit();

    }

}
