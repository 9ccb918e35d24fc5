/*
 * Login screen. submitLogin checks the phone and password locally, copies them into the UserInfo
 * singleton and calls AccountRequest.login with loginResultListener. A result code of 1 arriving
 * in onActivityResult finishes the screen; before that, it opens MessageActivity when a non-zero
 * "type" extra came in. The register and forgot-password buttons get their own listeners.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 登录Activity
 * 
 */
public final class LoginActivity extends BaseActivity {

	/**
	 * Message tab to open after login; 0 means just close.
	 */
	int type;

	/**
	 * 手机号
	 */
	private EditText phoneInput;

	/**
	 * 密码
	 */
	private EditText passwordInput;

	/**
	 * 绑定点击事件监听
	 */
	private void bindClickListeners() {
		findViewById(R.id.login_button_login).setOnClickListener(
				new LoginClickListener(this));
		findViewById(R.id.login_button_regist).setOnClickListener(
				new LoginRegisterClickListener(this));
		findViewById(R.id.login_button_forget_password).setOnClickListener(
				new LoginForgetPasswordClickListener(this));
	}

	/**
	 * Button click listener of login
	 */
	protected void submitLogin() {
		String phone=this.phoneInput.getText().toString();
		String password=this.passwordInput.getText().toString();
		// Worked cases: "12345678901" passes with 11 digits, and "123456789" fails on length.
		// "12345abcde" has 10 characters but fails the digits check. For passwords, "  abcdef"
		// passes because its trimmed length is 6, while "abc   " fails.
		if(phone==null||phone.length()<10||phone.length()>11)
		{
			Toast.makeText(
		            this,
		            getResources().getString(R.string.input_mobil_number),
		            Toast.LENGTH_SHORT).show();
			return ;
		}else if(!phone.matches("\\d+"))
		{
			Toast.makeText(
		            this,
		            getResources().getString(R.string.input_right_mobil_number),
		            Toast.LENGTH_SHORT).show();
			return ;
		}else if(password==null||(password.length()<6)||(password.trim().length()<6))
		{
			Toast.makeText(
		            this,
		            getResources().getString(R.string.input_password),
		            Toast.LENGTH_SHORT).show();
			return ;
		}
		UserInfo info=UserInfo.getInstance();
		info.setMobile(phone);
		info.setPassword(password);
		AccountRequest.login(loginResultListener, ApiAction.success);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 acts; requestCode is ignored, and any other code leaves the screen
		// open.
		if (resultCode == 1) {
			if (type != 0) {
				Intent intent = new Intent(LoginActivity.this,
						com.brivafen.android.thefirstpunchtreasure.view.activity.MessageActivity.class);
				intent.putExtra("type", type);
				this.startActivity(intent);
			}

			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_login);

		super.onCreate(savedInstanceState);

		TextView textWidget = (TextView) this.findViewById(R.id.text_title);
		textWidget.setText(R.string.login_now);

		Intent intent = this.getIntent();
		type = intent.getIntExtra("type", 0);

		this.bindClickListeners();

		phoneInput = (EditText) this.findViewById(R.id.login_edittext_login);
		passwordInput = (EditText) this
				.findViewById(R.id.login_edittext_password);
	}
	
	/**
	 * Built with the activity at construction, before onCreate, so it is ready whenever
	 * submitLogin runs.
	 */
	private LoginMessageHandler loginResultListener = new LoginMessageHandler(this);

}
