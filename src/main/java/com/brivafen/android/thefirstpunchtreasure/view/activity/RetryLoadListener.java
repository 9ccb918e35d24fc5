/*
 * Retry button for the message screen. It puts the status views back into the loading state and
 * runs again the request it was built with.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;

class RetryLoadListener implements View.OnClickListener{

    final MessageActivity activity;
    
    private final BaseRequest request;
    
    RetryLoadListener(MessageActivity activity,final BaseRequest request){
        this.activity = activity;
        this.request = request;
    }
    
    @Override
    public void onClick(View v) {
        View progress_layout = activity.findViewById(R.id.activity_progress_round_layout);
        progress_layout.setVisibility(View.VISIBLE);        
                
        View not_data = activity.findViewById(R.id.activity_not_data);
        not_data.setVisibility(View.GONE);
        
        View error = activity.findViewById(R.id.request_error);
        error.setVisibility(View.GONE); 
        
        // The same BaseRequest instance is executed again. The list view's visibility is left
        // unchanged.
        request.execute();
    }

}
