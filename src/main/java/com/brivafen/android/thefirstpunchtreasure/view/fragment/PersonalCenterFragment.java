/*
 * Shows the user's personal center: five rows that each open another screen, plus a gender image
 * and a display name. Each row gets its own click listener that holds this fragment and launches
 * from its activity. The profile part is read from the shared UserInfo instance when the view is
 * built and again on every resume. Because of that, changes to UserInfo made while another screen
 * is in front are shown when the user returns.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

public final class PersonalCenterFragment extends Fragment {

    /**
     * Kept so that onResume can find the profile views again. It is set in onCreateView, which
     * runs before onResume.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_center, container, false);


        // The five listeners get this fragment rather than an activity, so each one resolves the
        // host activity only when it is clicked.
        rootView.findViewById(R.id.personal_layout_info).setOnClickListener(new ProfileClickListener(this));
        rootView.findViewById(R.id.personal_layout_set).setOnClickListener(new SetClickListener(this));
        rootView.findViewById(R.id.personal_layout_message).setOnClickListener(new MessageClickListener(this));
        rootView.findViewById(R.id.personal_layout_course).setOnClickListener(new SelfCourseClickListener(this));
        rootView.findViewById(R.id.personal_layout_service).setOnClickListener(new CustomerInfoClickListener(this));

        UserInfo userInfo = UserInfo.getInstance();
        ImageView genderImg = (ImageView) rootView.findViewById(R.id.profile_sex_img);
        // A gender value of 2 picks the girl image; any other value falls back to the boy image.
        genderImg.setImageResource(userInfo.getGender() == 2 ? R.drawable.personal_img_girl : R.drawable.personal_img_boy);

        TextView nick = (TextView) rootView.findViewById(R.id.profile_nick_name);
        // A null or empty nickname falls back to the mobile number. The same rule is repeated in
        // onResume, so both places must be changed together.
        if (userInfo.getNick() == null || userInfo.getNick().equals("")) {
            nick.setText(userInfo.getMobile());
        } else {
            nick.setText(userInfo.getNick());
        }

        // Scaling runs once, on the whole inflated tree, after the profile content is set.
        ScreenUtil.scaleView(rootView);

        return rootView;

    }

    @Override
    public void onResume() {

        UserInfo userInfo = UserInfo.getInstance();
        ImageView genderImg = (ImageView) rootView.findViewById(R.id.profile_sex_img);
        genderImg.setImageResource(userInfo.getGender() == 2 ? R.drawable.personal_img_girl : R.drawable.personal_img_boy);

        TextView nick = (TextView) rootView.findViewById(R.id.profile_nick_name);
        if (userInfo.getNick() == null || userInfo.getNick().equals("")) {
            nick.setText(userInfo.getMobile());
        } else {
            nick.setText(userInfo.getNick());
        }
        super.onResume();
    }
}
