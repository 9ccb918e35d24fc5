/*
 * Changes the signed-in user's password. onCreate wires the save button to
 * EditPasswordClickListener. submitPasswordChange reads the old, new and confirm fields in that
 * order, and stops with a toast at the first failed check. Only input that passes every check is
 * sent through AccountRequest, with the handler receiving the result. The new password is kept in
 * a package-visible field rather than a local.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 修改密码界面
 * */
public final class EditPasswordActivity extends BaseActivity {
    /**
     * 处理修改密码回调
     **/
    private EditPasswordHandler handler  = new EditPasswordHandler(this);
    /**
     * Assigned by submitPasswordChange even when a later check rejects the form, so it can hold a
     * value that was never sent.
     */
    String newPassword;

    protected void submitPasswordChange() {
        // 判断原密码，新密码,确认密码是否合法，是否为空
        String oldPsw = ((EditText) findViewById(R.id.edit_old_password)).getText()
                .toString();
        String confirmPsw;
        // Six characters is the minimum for all three fields. For example, "12345" (5) shows this
        // toast, and no request goes out.
        if (oldPsw == null || oldPsw.length() < 6) {
            Toast.makeText(this, this.getResources().getString(R.string.input_old_password), Toast.LENGTH_SHORT).show();
            return;
        }
        newPassword = ((EditText) findViewById(R.id.edit_new_password)).getText().toString();
        if (newPassword == null || newPassword.length() < 6) {
            Toast.makeText(this, this.getResources().getString(R.string.input_new_password), Toast.LENGTH_SHORT).show();
            return;
        }
        confirmPsw = ((EditText) findViewById(R.id.edit_new_password_confirm)).getText().toString();
        if (confirmPsw == null || confirmPsw.length() < 6) {
            Toast.makeText(this, this.getResources().getString(R.string.input_confirm_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // The two new entries are compared only after both pass the length check. For example,
        // "abcdef" against "abcdeg" shows the mismatch toast.
        if (!newPassword.equals(confirmPsw)) {
            Toast.makeText(this, this.getResources().getString(R.string.input_new_confirm_password), Toast.LENGTH_SHORT).show();
            return;
        }
            // 提交修改密码请求
            AccountRequest.changePassword(handler, ApiAction.success, oldPsw,
                    newPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_password);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.set_edit_password);
        
        // The listener receives this activity so it can call submitPasswordChange.
        findViewById(R.id.edit_save).setOnClickListener(
                new EditPasswordClickListener(this));
    }
}
