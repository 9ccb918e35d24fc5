/*
 * Handles the reply to a password change posted to EditPasswordActivity: on success it stores the
 * new password in UserInfo and in the "config" preferences, shows a save-success toast and closes
 * the screen, while other actions go to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;

public final class EditPasswordHandler extends BaseHandler {

    final EditPasswordActivity activity;

    public EditPasswordHandler(EditPasswordActivity activity) {
        super(activity);
        this.activity = activity;
    }
    
    /**
     * 消息处理
     */
    @Override
    public void handleMessage(Message msg) {
        // msg.what is read as an ApiAction ordinal, so senders must post codes taken from
        // ApiAction ordinals.
        ApiAction action = ApiAction.values()[msg.what];
        // activity.newPassword must already hold the submitted value when the success message
        // arrives, because it is read here and not passed in the message.
        switch (action) {
        // 请求成功
        case success:
            // 更新用户信息
            UserInfo.getInstance().setPassword(activity.newPassword);
            // 更新本地存储的用户名密码
            PreferencesHelper config = new PreferencesHelper(activity);
            // The saved value is read back from UserInfo, so this must stay after the setPassword
            // call above.
            config.savePreference(AppConstants.passwordKey, UserInfo
                    .getInstance().getPassword(), "config");
            // 提示修改成功
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.save_success),
                    Toast.LENGTH_SHORT).show();
            // Only the success branch finishes the activity, and every other action leaves it
            // open.
            activity.finish();
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
