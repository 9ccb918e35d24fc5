/*
 * Shows the activation key screen and sets it up from the user's activation state in UserInfo.
 * onCreate binds the input field before setupButtons, which reads it. When the status is 1, the
 * screen becomes read-only with the stored key shown. Otherwise the now and later buttons get
 * their click listeners.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

/**
 * 兑换码
 * 
 */
public final class ActivationKEYActivity extends BaseActivity {
	/** 兑换码 */
	EditText keyCodeInput;

	@SuppressWarnings("unused")
	ActivationPresenter presenter = new ActivationPresenter(this, this, this);

	/** 初始化并注册按钮事件 */
	private void setupButtons() {
		// Only status 1 counts as activated. Any other value, including 0, takes the else branch
		// and leaves the input editable and both buttons active.
		if (UserInfo.getInstance().getActivationStatus() == 1) {// 如果已经激活了
			findViewById(R.id.activation_button_later).setVisibility(View.GONE);
			Button buttonNow = (Button) findViewById(R.id.activation_button_now);
			buttonNow.setText(R.string.activation_already);
			keyCodeInput.setText(UserInfo.getInstance().getActivationKey());
			// The stored key is shown but cannot be edited. The now button gets no click listener
			// in this branch.
			keyCodeInput.setEnabled(false);

		} else {
			findViewById(R.id.activation_button_now).setOnClickListener(new ActivationNowClickListener(this));
			findViewById(R.id.activation_button_later).setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_activation_key);
		super.onCreate(savedInstanceState);
		TextView titleTextView = (TextView) findViewById(R.id.text_title);
		titleTextView.setText(R.string.activation_key_code);
		// setupButtons reads keyCodeInput, so this lookup must come before that call.
		keyCodeInput = (EditText) findViewById(R.id.activation_edittext_key_code);
		setupButtons();
	}

}
