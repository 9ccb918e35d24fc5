/*
 * Swaps the profile picture to match the chosen sex radio button.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * 根据所选性别切换图标
 * @see ProfileActivity
 */
class SexRadioListener implements RadioGroup.OnCheckedChangeListener{
    final ProfileActivity activity;
    
    SexRadioListener(ProfileActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection instead of checkedId. Any id other than the boy and
        // girl buttons, including -1 when the selection is cleared, leaves the image unchanged.
        int checkedRadioId = group.getCheckedRadioButtonId();

        if(checkedRadioId==R.id.profile_radio_boy){
            ImageView sex_img = (ImageView) activity.findViewById(R.id.profile_sex_img);
            sex_img.setImageResource(R.drawable.personal_img_boy);
        }else if(checkedRadioId==R.id.profile_radio_girl){
            ImageView sex_img = (ImageView) activity.findViewById(R.id.profile_sex_img);
            sex_img.setImageResource(R.drawable.personal_img_girl);
        }
    }

}
