/*
 * Closes the preview screen and reports result code 3 to the screen that started it.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener{
    
    final PreviewActivity activity;    
    
    PreviewCloseListener(PreviewActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {          

        // The result is set before finish so the caller receives 3.
        activity.setResult(3);
        activity.finish();

    }

}
