/*
 * Registers a mobile account using an SMS verification code. sendValidationCode checks the number,
 * starts a countdown thread and requests the code. register checks all three fields, copies them
 * onto the UserInfo singleton together with the device MAC and IMEI, and calls
 * AccountRequest.bindAccount. Both requests report to the RegistHandler in the callback field, and
 * the countdown state is shared with RegistCountdownRunnable through package-visible fields.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.SmsCodeRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

public final class RegistActivity extends BaseActivity {

	private EditText mobileField;

	private EditText codeField;

	private EditText passwordField;

	Button sendCodeButton;

	private Button registButton;
	
	RegistHandler callback = new RegistHandler(this);
	
	/**
	 * Starts at 60. sendValidationCode refuses to send while the value is below 60.
	 */
	int countdown = 60;
	
	boolean isCounting = true;

	/**
	 * 注册
	 * 
	 */
	protected void register() {
		String mobile = mobileField.getText().toString();
		String code = codeField.getText().toString();
		String password = passwordField.getText().toString();

		// The mobile number must be 10 or 11 characters long and contain only digits.
		if (mobile == null || mobile.length() < 10 || mobile.length() > 11) {
			Toast.makeText(this,
					getResources().getString(R.string.input_mobil_number),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!mobile.matches("\\d+")) {
			Toast.makeText(
					this,
					getResources().getString(R.string.input_right_mobil_number),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (code == null || code.length() < 4 || code.length() > 6) {
			Toast.makeText(
					this,
					getResources()
							.getString(R.string.input_validation_number),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (password == null || (password.length() < 6 || password.trim().length() < 6)) {
			Toast.makeText(this,
					getResources().getString(R.string.input_password),
					Toast.LENGTH_SHORT).show();
			return;
		}

		UserInfo userInfo = UserInfo.getInstance();
		userInfo.setMobile(mobile);
		// The verification code is carried to the request in the singleton's extraOne field.
		userInfo.setExtraOne(code);
		userInfo.setPassword(password);
		userInfo.setMac(AppConstants.macAddress);
		userInfo.setImei(AppConstants.imei);

		AccountRequest.bindAccount(callback, ApiAction.success);

	}

	/**
	 * 发送验证码
	 * 
	 */
	protected void sendValidationCode() {
			if (countdown < 60) {
				return;
			}
			String mobile = mobileField.getText().toString();
			// This check needs only a non-empty, all-digit number. The 10 to 11 length rule is
			// applied only in register.
			if (mobile == null || mobile.length() < 1) {
				Toast.makeText(this,
						getResources().getString(R.string.input_mobil_number),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!mobile.matches("\\d+")) {
				Toast.makeText(this, getResources()
						.getString(R.string.input_right_mobil_number),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The counting flag and the gray button are set before the countdown thread starts,
			// which happens on a separate thread from the UI.
			isCounting = true;
			sendCodeButton.setBackgroundResource(R.drawable.shape_gray);
			RegistCountdownRunnable runnable = new RegistCountdownRunnable(this);
			new Thread(runnable).start();
			
			// The mobile number is read from the field again when the SMS request is sent.
			SmsCodeRequest.requestRegisterCode(callback, ApiAction.sms_code, mobileField.getText().toString());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_now);
		super.onCreate(savedInstanceState);
		TextView txtTitle = (TextView) findViewById(R.id.text_title);
		txtTitle.setText(R.string.regist_now);

		mobileField = (EditText) findViewById(R.id.regist_et_mobile_number);
		codeField = (EditText) findViewById(R.id.regist_et_validation_number);
		passwordField = (EditText) findViewById(R.id.regist_et_password);
		sendCodeButton = (Button) findViewById(R.id.regist_button_validation_number);
		registButton = (Button) findViewById(R.id.regist_button_regist_now);
		
		sendCodeButton.setOnClickListener(new RegistSendCodeClickListener(this));
		// Registering another listener on the same view at the next step replaces this one,
		// because a View keeps a single OnClickListener.
		registButton.setOnClickListener(new RegistEmptyClickListener(this));
		
		findViewById(R.id.regist_button_regist_now).setOnClickListener(new RegistSubmitClickListener(this));
	}
}
