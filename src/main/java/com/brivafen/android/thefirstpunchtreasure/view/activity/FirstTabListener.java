/*
 * Switches the message screen to type 1. It shows the progress spinner, hides the list and the
 * empty view, highlights the matching tab and reloads messages of that type.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ListRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class FirstTabListener implements View.OnClickListener{

    final MessageActivity activity;
    
    FirstTabListener(MessageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {  
        View progress_layout = activity.findViewById(R.id.activity_progress_round_layout);
        progress_layout.setVisibility(View.VISIBLE);
        
        activity.pullToRefreshList.setVisibility(View.INVISIBLE);
                
        View not_data = activity.findViewById(R.id.activity_not_data);
        not_data.setVisibility(View.GONE);
        
        // Stored before updateTypeTabs and the load request, since both read activity.messageType.
        activity.messageType = 1;
        activity.updateTypeTabs();
        
        ListRequest.loadPageByType(activity.repositoryCallback, ApiAction.success, activity.messageType,true);
    }

}
