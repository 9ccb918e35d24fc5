/*
 * Personal-centre screen. It shows the user's avatar, points, and nickname from UserInfo, falling
 * back to the mobile number when the nickname is null or empty, and sends each menu row to its
 * activity. When AppConfig.keyCodeEnabled is 1, it also shows the key-code row and may schedule a
 * one-time activation prompt. That prompt depends on shared static state.
 * AppConfig.firstLaunchTime is set to -1 when key entry is opened and stamped with the current
 * time on the next onResume. HomeActivity.showPrompt is cleared once the timer is scheduled. The
 * timer sends an empty Message to the PersonalHandler once AppConfig.delayMillis has passed since
 * firstLaunchTime.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.AppConfig;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人界面
 */
public final class PersonalActivity extends BaseActivity {

    /**
     * Receives the message that the prompt timer sends from its background thread.
     */
    Handler handler = new PersonalHandler(this, this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_personal_center);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.home_navigate_personal);

        // The key-code row is made visible and given a click listener only when this flag is 1.
        if (AppConfig.keyCodeEnabled == 1) {
            View keyLayout = findViewById(R.id.personal_layout_key_code);
            keyLayout.setVisibility(View.VISIBLE);
            keyLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Newbie state 1 with activation status 0 (no key yet) goes to key entry; any
                    // other combination goes to the user's own keys.
                    if (UserInfo.getInstance().getNewbieState() == 1 && UserInfo.getInstance().getActivationStatus() == 0) {
                        // 进入抵用券填写界面
                        Intent i = new Intent();
                        i.setClass(PersonalActivity.this, ActivationKEYActivity.class);
                        // -1 marks that key entry was opened. onResume turns it into a timestamp
                        // if the user is still a newbie with activation status 0.
                        AppConfig.firstLaunchTime = -1;
                        startActivity(i);
                    } else {
                        // 进入我的抵用券界面
                        Intent i = new Intent();
                        i.setClass(PersonalActivity.this, MyKeyActivity.class);
                        startActivity(i);
                    }
                }
            });
        }

        // 邀请好友
        findViewById(R.id.personal_layout_invite_friend).setVisibility(View.VISIBLE);
        findViewById(R.id.personal_layout_invite_friend).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, InviteFriendActivity.class);
                startActivity(intent);
            }
        });

        // 个人信息
        findViewById(R.id.personal_layout_info).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });

        // 设置
        findViewById(R.id.personal_layout_set).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, SetActivity.class);
                startActivity(intent);
            }
        });

        // 我的信息
        findViewById(R.id.personal_layout_message).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });

        // 教程
        findViewById(R.id.personal_layout_course).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, SelfCourseActivity.class);
                startActivity(intent);
            }
        });

        // 在线客服
        findViewById(R.id.personal_layout_service).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PersonalActivity.this, CustomerInformationActivity.class);
                startActivity(intent);
            }
        });

        // Points are filled only here. onResume refreshes the avatar, gender icon and name but not
        // the points.
        UserInfo user = UserInfo.getInstance();
        ((ImageView) findViewById(R.id.profile_sex_img_small)).setImageResource(user.getGender() == 2 ? R.drawable.personal_img_small_girl
                : R.drawable.personal_img_small_boy);
        ((TextView) findViewById(R.id.profile_nick_name)).setText((user.getNick() == null || user.getNick().equals("")) ? user.getMobile() : user.getNick());
        ((TextView) findViewById(R.id.profile_integration)).setText(getResources().getString(R.string.integration)
                + user.getIntegral());
    }

    @Override
    public void onResume() {
        final UserInfo user = UserInfo.getInstance();
        // A value longer than four characters is treated as an image address. Otherwise a drawable
        // is chosen by gender: 2 gives the girl image, and any other value gives the boy image.
        if (user.getAvatar() != null && user.getAvatar().length() > 4) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), ((ImageView) findViewById(R.id.profile_sex_img)));
        } else {
            ((ImageView) findViewById(R.id.profile_sex_img)).setImageResource(user.getGender() == 2 ? R.drawable.personal_img_girl
                    : R.drawable.personal_img_boy);
        }

        ((ImageView) findViewById(R.id.profile_sex_img_small)).setImageResource(user.getGender() == 2 ? R.drawable.personal_img_small_girl
                : R.drawable.personal_img_small_boy);
        ((TextView) findViewById(R.id.profile_nick_name)).setText((user.getNick() == null || user.getNick().equals("")) ? user.getMobile() : user.getNick());

        if (AppConfig.keyCodeEnabled == 1) {
            // Turns the -1 marker left by the key-entry click into the current time, so the prompt
            // countdown starts when the user comes back still unactivated.
            if (UserInfo.getInstance().getNewbieState() == 1 && UserInfo.getInstance().getActivationStatus() == 0
                    && AppConfig.firstLaunchTime == -1) {
                AppConfig.firstLaunchTime = System.currentTimeMillis();
            }

            // Requires activation status 0, a positive timestamp (so -1 and 0 are excluded), and
            // the prompt flag. The flag is cleared before scheduling, so later resumes do not
            // schedule a second prompt.
            if (UserInfo.getInstance().getActivationStatus() == 0 && AppConfig.firstLaunchTime > 0
                    && HomeActivity.showPrompt) {
                HomeActivity.showPrompt = false;

                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        handler.sendMessage(new Message());
                    }
                };

                // Daemon timer. A new Timer, with its own thread, is created each time a prompt is
                // scheduled.
                Timer timer = new Timer(true);
                // Example: with delayMillis 60000 and 20000 ms elapsed, delay becomes 40000. With
                // 90000 ms elapsed it becomes 0, and at exactly 60000 the else branch also gives
                // 0.
                long delay = System.currentTimeMillis() - AppConfig.firstLaunchTime;
                if (delay > AppConfig.delayMillis) {
                    delay = 0;
                } else {
                    delay = AppConfig.delayMillis - delay;
                }

                timer.schedule(task, delay);
            }
        }

        super.onResume();
    }

}
