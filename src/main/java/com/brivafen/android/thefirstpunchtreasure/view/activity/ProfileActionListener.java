/*
 * Button handler whose only job is calling saveProfile on the profile activity, which does the
 * actual work.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

/**
 * 完善个人信息
 * @see ProfileActivity
 */
class ProfileActionListener implements View.OnClickListener{
    
    final ProfileActivity activity;
    
    ProfileActionListener(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile();
        
    }

}
