/*
 * Common base for the app's activities: on creation it scales the content view and attaches a
 * BackClickListener to a button_back view when the layout has one. When a child activity returns
 * RESULT_FIRST_USER, this activity passes that code up and finishes, so one result can close a
 * chain of screens. Subclasses must call setContentView before super.onCreate, as SetActivity
 * does, so the layout exists for the scaling and the button lookup.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

/**
 * Base activity for every activity in current application.
 *
 */
public class BaseActivity extends FragmentActivity {

	protected View contentView;

	/**
	 * Show error toast dialog.
	 *
	 * @param request
	 *            request information.
	 */
	public void showErrorToast(final BaseRequest request) {
		Toast.makeText(this, getResources().getString(R.string.error_dialog_content),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	protected void onDataReady() {

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		// Other result codes are ignored, whatever the request code.
		if (resultCode == RESULT_FIRST_USER) {
			this.setResult(resultCode);
			finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		ScreenUtil.scaleView(getWindow().getDecorView().findViewById(
				android.R.id.content));
		super.onCreate(savedInstanceState);
		final View button = findViewById(R.id.button_back);
		if (button != null) {
			button.setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
