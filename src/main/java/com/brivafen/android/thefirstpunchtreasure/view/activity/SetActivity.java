package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.VersionInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

/**
 * Activity for showing settings.
 */
public final class SetActivity extends BaseActivity {
	/** Update handler for current activity. */
	SetActivityUpdateHandler handler;
	/** Version information. */
	VersionInfo versionInfo;

	/**
	 * Construct instance for current activity.
	 */
	public SetActivity() {
		handler = new SetActivityUpdateHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate scales the
		// content view and looks up the back button, and both would find nothing.
		setContentView(R.layout.activity_set);
		super.onCreate(savedInstanceState);

		findViewById(R.id.set_edit_password).setOnClickListener(
				new EditPasswordOpenListener(this));
		findViewById(R.id.set_clear).setOnClickListener(
				new ClearCacheListener(this));
		findViewById(R.id.set_update_version).setOnClickListener(
				new SettingsFindListener(this));

		TextView update = ((TextView) findViewById(R.id.set_version_alert_text));
		// The update alert appears only when the fetched version code is above
		// AppConstants.versionCode; otherwise the current-version label is shown with
		// AppConstants.versionName appended.
		if (VersionInfo.getInstance().getVersionCode() > AppConstants.versionCode) {
			update.setText(R.string.set_update_alert_have_new);
		} else {
			update.setText(getResources().getString(R.string.set_current_version)
					+ AppConstants.versionName);
		}

	}
}
