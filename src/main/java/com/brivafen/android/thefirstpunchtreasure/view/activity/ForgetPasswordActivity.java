/*
 * Resets a forgotten password using an SMS code. onCreate looks up the three input fields and the
 * send-code button, then binds both click listeners. requestSmsCode validates the mobile number,
 * greys the button, starts a CountdownRunnable on a new thread and asks SmsCodeRequest for a code.
 * submitReset validates the number, code and password, puts them on the shared UserInfo instance
 * and calls ResetPasswordRequest. Both requests report to the same ForgetPasswordHandler.
 * countdown and canSendCode are package-visible state, and requestSmsCode proceeds only while
 * countdown is 60.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ResetPasswordRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.SmsCodeRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/** 密码重置界面 */
public final class ForgetPasswordActivity extends BaseActivity {
    /**
     * 处理验证码回调
     */
    ForgetPasswordHandler smsCallback = new ForgetPasswordHandler(this);

    /** 获取验证码按钮 */
    Button                sendCodeButton;
    /** 是否可以发送下一个验证码 */
    boolean               canSendCode = true;
    /** 倒计时秒数 */
    int                   countdown   = 60;
    /** 手机号码 */
    private EditText      mobileField;
    /** 验证码 */
    private EditText      codeField;
    /** 密码 */
    private EditText      passwordField;

    /** 绑定点击事件 */
    private void bindListeners() {
        // 绑定点击事件
        findViewById(R.id.forget_password_button_login)
                .setOnClickListener(
                        new ForgetPasswordResetClickListener(
                                this));
        // sendCodeButton must already be assigned, which is why onCreate looks it up before
        // calling bindListeners.
        sendCodeButton
                .setOnClickListener(new ForgetPasswordSendCodeClickListener(this));
    }

    /** 提交重置密码请求 */
    protected void submitReset() {
        // 获取界面中的数据--手机号码
        String number = mobileField.getText().toString();
        // 验证码
        String code = codeField.getText().toString();
        // 密码
        String password = passwordField.getText().toString();
        // 验证
        if (number == null || number.length() < 10 || number.length() > 11) {
            // The number must have 10 or 11 characters. "13800138000" (11) passes, while 9 or 12
            // characters fail here.
            Toast.makeText(this, this.getResources().getString(R.string.input_mobil_number), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The length check alone lets letters through. "1380013800a" has 11 characters but fails
        // this digits-only match.
        if (!number.matches("\\d+")) {
            Toast.makeText(this, this.getResources().getString(R.string.input_right_mobil_number),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The code may have 4 to 6 characters of any kind. Only its length is checked, not whether
        // it is digits.
        if (code == null || code.length() < 4 || code.length() > 6) {
            Toast.makeText(this, this.getResources().getString(R.string.input_validation_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed check rejects padded input. "  abc  " has length 7, but trims to 3 and
        // fails.
        if (password == null || password.length() < 6
                || password.trim().length() < 6) {
            Toast.makeText(this, this.getResources().getString(R.string.input_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // 添加数据到实体
        UserInfo user = UserInfo.getInstance();
        // resetPassword takes no form values. They go onto the shared UserInfo instance instead:
        // the code in extraOne and the new password through setPassword.
        user.setMobile(number);
        user.setExtraOne(code);
        user.setPassword(password);
        ResetPasswordRequest.resetPassword(smsCallback,
                ApiAction.success);
    }

    /**
     * 请求验证码
     **/
    protected void requestSmsCode() {
        // 判断时间是否超过60秒
        if (countdown < 60) { // 没有超过60秒，按钮不可用
            // Any value below 60 returns silently, without a toast or a request.
            return;
        }
        // 获取电话号码
        String number = mobileField.getText().toString();
        // 验证电话号码是否合法或者为空
        if (number == null || number.length() < 10 || number.length() > 11) {
            Toast.makeText(this, this.getResources().getString(R.string.input_mobil_number), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!number.matches("\\d+")) {
            Toast.makeText(this, this.getResources().getString(R.string.input_right_mobil_number),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only after the number passes both checks. The button is greyed and a fresh thread
        // runs the countdown for each accepted request.
        canSendCode = true;
        sendCodeButton.setBackgroundResource(R.drawable.shape_gray);
        CountdownRunnable countdownTask = new CountdownRunnable(this);
        new Thread(countdownTask).start();
        // The number is read from the field again for the request. It is the same text that was
        // just validated.
        SmsCodeRequest.requestResetCode(smsCallback,
                ApiAction.sms_code, mobileField.getText().toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.forget_password);
        mobileField = ((EditText) findViewById(R.id.forget_password_et_mobile_number));
        codeField = ((EditText) findViewById(R.id.forget_password_et_validation_number));
        passwordField = ((EditText) findViewById(R.id.forget_password_et_set_password));
        // Assigned before bindListeners, which dereferences it.
        sendCodeButton = (Button) findViewById(R.id.forget_password_button_validation_number);
        bindListeners();
    }

}
