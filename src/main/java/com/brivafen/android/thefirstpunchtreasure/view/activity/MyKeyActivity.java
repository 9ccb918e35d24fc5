/*
 * Shows the activation key from the UserInfo singleton under the activation key title, read once
 * when the screen is created.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

/**
 * 我的激活码: the key the user has activated; without one the layout's empty text stays.
 */
public final class MyKeyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_key);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.activation_key_code);
        String key = UserInfo.getInstance().getActivationKey();
        // Only a status of exactly 1 together with a non-null key fills the view, so a key stored
        // with status 0 is still not shown.
        if (UserInfo.getInstance().getActivationStatus() == 1 && key != null) {
            ((TextView) findViewById(R.id.my_key_code)).setText(key);
        }
    }
}
