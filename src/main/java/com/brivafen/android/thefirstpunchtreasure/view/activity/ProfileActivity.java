/*
 * Edits the signed-in user's nickname and gender, which are held on the shared UserInfo singleton.
 * onCreate binds the views and listeners and then calls loadProfile to copy the singleton into the
 * form. saveProfile validates the form, writes the values back to the singleton and starts
 * AccountRequest.updateProfile, whose result goes to the ProfileHandler built at construction.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.AccountRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

public final class ProfileActivity extends BaseActivity {

	private RadioGroup sexGroup;

	private Button saveButton;

	private EditText nickName;

	private TextView accountText;
	
	private ProfileHandler callback;
	
	{
		callback = new ProfileHandler(this);
	}

	/**
	 * 填充个人信息
	 * 
	 */
	private void loadProfile() {
		UserInfo instance = UserInfo.getInstance();
		// Gender 0 leaves both radio buttons unchecked. 1 checks boy, and any other non-zero value
		// checks girl.
		if (instance.getGender() != 0) {
			sexGroup.check(instance.getGender() == 1 ? R.id.profile_radio_boy
					: R.id.profile_radio_girl);
		}
		String name = instance.getNick();
		// Turns a null nickname into "" before it is shown.
		if (name == null || name.equals("")) {
			name = "";
		}
		nickName.setText(name);
		accountText.setText(instance.getMobile());
	}

	protected void saveProfile() {
		String nickNameText = nickName.getText().toString();

		if (nickNameText == null) {
			Toast.makeText(this,
					getResources().getString(R.string.input_nick_name),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (nickNameText.length() < 2 || nickNameText.length() > 6) {
			Toast.makeText(this,
					getResources().getString(R.string.input_nick_name_length),
					Toast.LENGTH_SHORT).show();
			return;
		}
		UserInfo instance = UserInfo.getInstance();
		// The nickname is written to the singleton before gender is checked, so it stays set even
		// if the gender check below returns early.
		instance.setNick(nickNameText);
		if (sexGroup.getCheckedRadioButtonId() == R.id.profile_radio_boy) {
			instance.setGender(1);
		} else if (sexGroup.getCheckedRadioButtonId() == R.id.profile_radio_girl) {
			instance.setGender(2);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.input_sex),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Receives no form values as arguments, only the handler and the action.
		AccountRequest.updateProfile(callback, ApiAction.success);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile);
		super.onCreate(savedInstanceState);
		TextView txtTitle = (TextView) findViewById(R.id.text_title);
		txtTitle.setText(R.string.personal_info);

		sexGroup = (RadioGroup) findViewById(R.id.profile_radioGroup_sex);
		nickName = (EditText) findViewById(R.id.profile_nick_name);
		saveButton = (Button) findViewById(R.id.profile_btn_save);
		accountText = (TextView) findViewById(R.id.profile_text_account);
		saveButton.setOnClickListener(new ProfileActionListener(this));
		sexGroup.setOnCheckedChangeListener(new SexRadioListener(this));
		loadProfile();
	}
}
