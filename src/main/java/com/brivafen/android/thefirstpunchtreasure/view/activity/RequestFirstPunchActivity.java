/*
 * Screen for applying to a first punch activity. onCreate reads the game details from the
 * launching intent, fills the header views, and hooks watchers and focus listeners to the account,
 * password and role fields. The user picks a screenshot, and onActivityResult turns it into a file
 * path in uploadPath. By file size, that path is then rejected, handed to a background runnable
 * behind a blocking dialog, or shown at once as the upload button's background. submit validates
 * the inputs and uploadPath, then opens PreviewActivity with request code 2; when that returns
 * result 2, this screen finishes with result 2.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

import java.io.File;

/**
 * The main act of first punch.
 */
public final class RequestFirstPunchActivity extends BaseActivity {

	FirstPunchHandler handler = new FirstPunchHandler(this);

	/**
	 * Intent values kept for submit, which copies activityId, gameName and gameServer into the
	 * preview intent.
	 */
	private long activityId;
	private String gameName;

	private String gameServer;
	/**
	 * Defaults to 1 when the extra is missing. Only 0 hides the password row, and submit checks
	 * the password only when the value is exactly 1.
	 */
	private int needGamePassword;

	// Path of the picked image file, null until one is chosen.
	String uploadPath = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The content view is set before BaseActivity.onCreate runs, so the base class already
		// sees this layout.
		this.setContentView(R.layout.activity_request_first_punch);
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.text_title)).setText(R.string.request_first_punch);

		final Intent intent = getIntent();
		this.activityId = intent.getLongExtra("activity_id", 0);
		this.gameName = intent.getStringExtra("game_name");
		final String gameIcon = intent.getStringExtra("game_icon");
		this.gameServer = intent.getStringExtra("game_server");
		final String examplePicture = intent.getStringExtra("example_picture");
		final int applyNum = intent.getIntExtra("apply_num", 0);
		this.needGamePassword = intent.getIntExtra("isNeedGamePassword", 1);

		if (this.needGamePassword == 0) {
			this.findViewById(R.id.request_first_punch_game_password_layout)
					.setVisibility(View.GONE);
		}

		final ImageView gameImg = (ImageView) findViewById(R.id.request_first_punch_game_img);
		final ImageView picView = (ImageView) findViewById(R.id.request_first_punch_example_picture);

		// Example type "1" resizes the sample picture to a scaled 340 by 604 box before the loader
		// fills it; other types keep the layout's size.
		if (intent.getStringExtra("example_picture_type").equals("1")) {
			final android.view.ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
			layoutParams.height = ScreenUtil.scaleHeight(604.0);
			layoutParams.width = ScreenUtil.scaleWidth(340.0);
		}

		ImageLoader.getInstance().displayImage(gameIcon, gameImg);
		ImageLoader.getInstance().displayImage(examplePicture, picView);

		((TextView) findViewById(R.id.request_first_punch_game_name)).setText(this.gameName);
		((TextView) findViewById(R.id.request_first_punch_apply_num)).setText(this.getResources()
				.getString(R.string.request_first_punch_participate, applyNum));
		((TextView) findViewById(R.id.request_first_punch_game_server)).setText(this.gameServer);

		// Each input gets a watcher bound to its own finish icon id plus a number passed to that
		// watcher, and every input gets a new focus listener of the same type.
		this.findViewById(R.id.request_first_punch_submit).setOnClickListener(
				new FirstPunchClickListener(this));
		((EditText) findViewById(R.id.request_first_punch_game_account)).addTextChangedListener(//
				new ImageStatusWatcher(this, R.id.request_first_punch_finish_account, 5));
		((EditText) findViewById(R.id.request_first_punch_game_password)).addTextChangedListener(//
				new ImageStatusWatcher(this, R.id.request_first_punch_finish_password, 5));
		((EditText) findViewById(R.id.request_first_punch_game_role)).addTextChangedListener(//
				new ImageStatusWatcher(this, R.id.request_first_punch_finish_role, 1));

		((EditText) findViewById(R.id.request_first_punch_game_account))
				.setOnFocusChangeListener(new FirstPunchHintToggleFocusListener(this));
		((EditText) findViewById(R.id.request_first_punch_game_password))
				.setOnFocusChangeListener(new FirstPunchHintToggleFocusListener(this));
		((EditText) findViewById(R.id.request_first_punch_game_role))
				.setOnFocusChangeListener(new FirstPunchHintToggleFocusListener(this));

		this.findViewById(R.id.request_first_punch_open_file).setOnClickListener(
				new FirstPunchOpenFileListener(this));

		// Show alert
		final PreferencesHelper preferencesHelper = new PreferencesHelper(
				RequestFirstPunchActivity.this);
		// The notice shows only while the "first_Punch_alert" preference in "config" is null or
		// empty. showAlertDialog writes "1" there, so later visits skip it.
		final String flg = preferencesHelper.getPreference(
				"first_Punch_alert", "config");

		if (flg == null || "".equals(flg)) {
			this.showAlertDialog();
		}

		// Result 0 stands unless a preview later returns result 2, which onActivityResult turns
		// into result 2 for the caller.
		this.setResult(0);
	}

	/**
	 * The flag is saved right after the dialog is shown, not when it is closed, so leaving the
	 * screen with the dialog still open counts as seen.
	 */
	private void showAlertDialog() {
		final Dialog alertDialog = new Dialog(RequestFirstPunchActivity.this,
				R.style.showDialog);
		alertDialog.setContentView(R.layout.dailog_round);
		// Touches outside the dialog do not cancel it; its button gets a listener holding both the
		// activity and the dialog.
		alertDialog.setCanceledOnTouchOutside(false);

		final TextView tvDcontent = (TextView) alertDialog.findViewById(R.id.dailog_content);
		tvDcontent.setText(R.string.first_punch_alert);

		final Button btn = (Button) alertDialog.findViewById(R.id.dailog_button);
		btn.setOnClickListener(new FirstPunchDialogCancelListener(RequestFirstPunchActivity.this,
				alertDialog));

		ScreenUtil.scaleView(alertDialog.findViewById(R.id.layout_view));
		alertDialog.show();

		final PreferencesHelper preferencesHelper = new PreferencesHelper(
				RequestFirstPunchActivity.this);
		preferencesHelper.savePreference("first_Punch_alert", "1", "config");
	}

	Dialog previewDialog;

	/**
	 * Shown while a mid-sized image is processed on a background thread. It is stored in a
	 * package-visible field so it stays reachable after this method returns.
	 */
	private void showPreviewDialog() {
		previewDialog = new Dialog(RequestFirstPunchActivity.this, R.style.showDialog);
		previewDialog.setContentView(R.layout.dialog_preview_subimt);
		((TextView) previewDialog.findViewById(R.id.alert_text))
				.setText(R.string.alert_compression_image_file);
		previewDialog.setCanceledOnTouchOutside(false);
		// Touch-outside cancel is off, and key events go to a listener holding this activity.
		previewDialog.setOnKeyListener(new KeyBlockListener(RequestFirstPunchActivity.this));
		ScreenUtil.scaleView(previewDialog.findViewById(R.id.layout_view));
		previewDialog.show();
	}

	/**
	 * Checks fields in order and stops at the first failure with a toast. The account needs at
	 * least 6 characters, the password 6 (only when needGamePassword is 1), the role 2, and
	 * uploadPath must be non-empty. For example, an account of "abcde" fails the first check
	 * before the password is read.
	 */
	protected void submit() {
		final String gameAccount = ((EditText) findViewById(R.id.request_first_punch_game_account))
				.getText().toString();
		final String gamePassword = ((EditText) findViewById(R.id.request_first_punch_game_password))
				.getText().toString();
		final String gameRole = ((EditText) findViewById(R.id.request_first_punch_game_role))
				.getText().toString();

		if (gameAccount == null || gameAccount.length() < 6) {
			Toast.makeText(
					this,
					this.getResources().getString(R.string.input_game_account),
					Toast.LENGTH_SHORT).show();
		} else if (this.needGamePassword == 1
				&& (gamePassword == null || gamePassword.length() < 6)) {
			Toast.makeText(
					this,
					this.getResources().getString(R.string.input_game_password),
					Toast.LENGTH_SHORT).show();
		} else if (gameRole == null || gameRole.length() < 2) {
			Toast.makeText(this, this.getResources().getString(R.string.input_game_role),
					Toast.LENGTH_SHORT).show();
		} else if (this.uploadPath == null || this.uploadPath.length() == 0) {
			Toast.makeText(this, this.getResources().getString(R.string.input_game_file),
					Toast.LENGTH_SHORT).show();
		} else {
			final Intent intent = new Intent();
			intent.setClass(RequestFirstPunchActivity.this, PreviewActivity.class);
			intent.putExtra("activity_id", this.activityId);
			intent.putExtra("game_name", this.gameName);
			intent.putExtra("game_account", gameAccount);
			intent.putExtra("game_password", gamePassword);
			intent.putExtra("game_role", gameRole);
			intent.putExtra("game_server", this.gameServer);
			intent.putExtra("upload", this.uploadPath);
			// Fp flg.
			intent.putExtra("type", 1);
			// Request code 2 keeps the preview apart from the image pick result, which uses
			// request code 1.
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Get img
		if (requestCode == 1 && data != null) {
			// Request code 1 carries an image pick; the media DATA column is queried to turn the
			// returned URI into a file path.
			final Uri uri = data.getData();

			final String[] proj = {
				MediaStore.Images.Media.DATA
			};
			final Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null,
					null);

			if (null != actualimagecursor) {
				final int actual_file_path_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// No row (the picture is gone) gives no path, so submit asks for a file again.
				this.uploadPath = actualimagecursor.moveToFirst()
						? actualimagecursor.getString(actual_file_path_index) : "";
				actualimagecursor.close();
			} else {
				// With no cursor, the URI's own path is used as the file path.
				this.uploadPath = uri.getPath();
			}

			// A path that names no existing file leaves the icon and preview untouched and skips
			// the size checks.
			final File file = new File(this.uploadPath);
			if (file.exists()) {
				final long size = file.length();
				// Taking maxCacheSize as M: above 5M the pick is dropped and uploadPath cleared,
				// so submit asks for a file again; above M/6 up to 5M, ImageFileRunnable runs on a
				// new thread behind the preview dialog; M/6 or less is decoded here and shown
				// directly. The early return also skips the result check below.
				if (size > AppConstants.maxCacheSize * 5L) {
					this.uploadPath = "";
					Toast.makeText(this, this.getResources().getString(R.string.alert_max_file_size),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (size > AppConstants.maxCacheSize / 6L) {
					new Thread(new ImageFileRunnable(RequestFirstPunchActivity.this)).start();
					showPreviewDialog();
				} else {
					// Change icon
					final BitmapDrawable drawable = new BitmapDrawable(this.getResources(),
							BitmapUtil.decodeSampledBitmap(this.uploadPath, 1280, 1280));

					((ImageView) this.findViewById(R.id.request_first_punch_finish_upload))
							.setImageResource(R.drawable.logo_request_first_punch_finish);
					this.findViewById(R.id.request_first_punch_open_file).setBackgroundDrawable(
							drawable);
				}
			}
		}
		// Checked for every request code. Result 2 from the preview closes this screen and passes
		// 2 back.
		if (resultCode == 2) {
			this.setResult(2);
			this.finish();
		}
	}
}
