/*
 * Click handler that closes the activity it was built with by calling finish, so it can serve as a
 * back button.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * 返回按钮事件
 * @see BaseActivity
 */
class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;    
    
    BackClickListener(BaseActivity activity){
        this.activity = activity;        
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
