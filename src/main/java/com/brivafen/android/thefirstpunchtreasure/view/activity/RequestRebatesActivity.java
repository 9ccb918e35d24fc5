/*
 * Screen for applying for a rebate. onCreate reads the game details, minimum amount and two
 * percentage scales from the intent. It then shows a one-time notice on the first visit, or
 * otherwise the dialog where the user picks an in-game or Alipay rebate. bindListeners wires
 * watchers and focus listeners according to rebateType, so it has to run after the type is set.
 * submit validates the amount against the quota and the other fields, computes the rebate from the
 * chosen scale, and opens PreviewActivity with request code 2. A preview result of 2 makes this
 * screen finish with result 3; image picking and its size limits work as on the first punch
 * screen.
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
import android.view.ViewGroup;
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
 * The main act of rebate.
 */
public final class RequestRebatesActivity extends BaseActivity {

	RequestRebatesHandler handler = new RequestRebatesHandler(this);

	// Init data
	private long activityId;
	private String gameName;
	private int needGamePassword;
	/**
	 * Minimum amount as a decimal string; submit compares the entered gold against
	 * Integer.parseInt of it.
	 */
	private String quotaAmount;
	/**
	 * Percentages as decimal strings. They are shown with "%" appended in the type dialog and
	 * parsed by submit to compute the rebate.
	 */
	String gameScale;
	String alipayScale;

	// 2 pays the rebate in game, any other value to Alipay.
	int rebateType = 2;

	// Path of the picked image file, null until one is chosen.
	String uploadPath = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_request_rebates);
		// The layout is set before BaseActivity.onCreate runs.
		super.onCreate(savedInstanceState);

		((TextView) findViewById(R.id.text_title)).setText(R.string.request_rebate);

		final Intent intent = getIntent();
		this.activityId = intent.getLongExtra("activity_id", 0);
		this.gameName = intent.getStringExtra("game_name");
		final String gameIcon = intent.getStringExtra("game_icon");
		final int applyNum = intent.getIntExtra("apply_num", 0);
		final String examplePicture = intent.getStringExtra("example_picture");
		final String examplePictureType = intent.getStringExtra("example_picture_type");

		this.gameScale = intent.getStringExtra("gameScale");
		this.alipayScale = intent.getStringExtra("alipayScale");

		this.quotaAmount = intent.getStringExtra("quota_amount");
		// Defaults to 1 when absent. Only 0 hides the password block, and submit checks the
		// password only when this is 1 and the type is 2.
		this.needGamePassword = intent.getIntExtra("isNeedGamePassword", 1);
		if (this.needGamePassword == 0) {
			this.findViewById(R.id.request_rebates_game_2).setVisibility(View.GONE);
		}

		final ImageView gameImg = (ImageView) findViewById(R.id.request_rebate_game_img);
		final ImageView picView = (ImageView) findViewById(R.id.request_rebate_example_picture);

		// Type "1" gives the sample picture a scaled 340 by 604 size; other values keep the
		// layout's size.
		if (examplePictureType.equals("1")) {
			final ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
			layoutParams.height = ScreenUtil.scaleHeight(604.0);
			layoutParams.width = ScreenUtil.scaleWidth(340.0);
		}

		ImageLoader.getInstance().displayImage(gameIcon, gameImg);
		ImageLoader.getInstance().displayImage(examplePicture, picView);

		((TextView) findViewById(R.id.request_rebate_game_name)).setText(this.gameName);
		((TextView) findViewById(R.id.request_rebate_apply_num)).setText(this.getResources()
				.getString(R.string.request_first_punch_participate, applyNum));

		final PreferencesHelper preferencesHelper = new PreferencesHelper(RequestRebatesActivity.this);

		// Show alert
		final String flg = preferencesHelper.getPreference(
				"rebate_alert", "config");

		// On a first visit only the notice is shown here; the type dialog is opened from this
		// method only when the flag is already set.
		if (flg == null || "".equals(flg)) {
			this.showAlertDialog();
		} else {
			this.showRebateTypeDialog();
		}
	}

	/**
	 * The listeners attached depend on rebateType and needGamePassword at the time of the call.
	 */
	final void bindListeners() {
		this.findViewById(R.id.request_rebates_submit).setOnClickListener(new RebateSubmitListener(
				this));

		((EditText) findViewById(R.id.request_rebate_punch_gold))
				.addTextChangedListener(new RebateGoldWatcher(this, RequestRebatesActivity.this,
						R.id.request_rebates_finish_punch_gold, 0));
		((EditText) findViewById(R.id.request_rebate_game_account))
				.addTextChangedListener(new InputCompletionWatcher(this,
						R.id.request_rebates_finish_game_account, 5));
		// The password watcher is added only for type 2 with needGamePassword 1; any other type
		// watches the Alipay account field instead.
		if (this.rebateType == 2) {
			if (this.needGamePassword == 1) {
				((EditText) findViewById(R.id.request_rebate_game_password))
						.addTextChangedListener(new InputCompletionWatcher(this,
								R.id.request_rebates_finish_game_password, 5));
			}
		} else {
			((EditText) findViewById(R.id.request_rebate_alipay_account))
					.addTextChangedListener(new InputCompletionWatcher(this,
							R.id.request_rebates_finish_alipay_account, 3));
		}
		((EditText) findViewById(R.id.request_rebate_game_server))
				.addTextChangedListener(new InputCompletionWatcher(this,
						R.id.request_rebate_finish_game_server, 1));
		((EditText) findViewById(R.id.request_rebate_game_role)).addTextChangedListener(
				new InputCompletionWatcher(this, R.id.request_rebates_finish_game_role, 1));

		((EditText) findViewById(R.id.request_rebate_punch_gold))
				.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));
		((EditText) findViewById(R.id.request_rebate_game_account))
				.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));

		// For type 2 the password field gets the focus listener whatever needGamePassword is; any
		// other type gives it to the Alipay field.
		if (this.rebateType == 2) {
			((EditText) findViewById(R.id.request_rebate_game_password))
					.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));
		} else {
			((EditText) findViewById(R.id.request_rebate_alipay_account))
					.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));
		}

		((EditText) findViewById(R.id.request_rebate_game_server))
				.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));
		((EditText) findViewById(R.id.request_rebate_game_role))
				.setOnFocusChangeListener(new RebatesHintToggleFocusListener(this));

		this.findViewById(R.id.request_rebate_open_file).setOnClickListener(//
				new RebateOpenFileListener(this));
	}

	/**
	 * Lets the user choose the rebate type.
	 */
	final void showRebateTypeDialog() {
		// The scales are formatted with a "%" suffix into the row texts, so an alipayScale of "8"
		// fills select_alipay_alert with "8%". Each row's listener holds this activity and the
		// dialog.
		final Dialog alertDialog = new Dialog(RequestRebatesActivity.this, R.style.showDialog);
		alertDialog.setContentView(R.layout.dailog_select_rebate_type);
		alertDialog.setCanceledOnTouchOutside(false);

		((TextView) alertDialog.findViewById(R.id.alipay_rebate_text)).setText(String//
				.format(this.getResources().getString(R.string.select_alipay_alert),

				this.alipayScale + "%"));

		((TextView) alertDialog.findViewById(R.id.game_rebate_text)).setText(String//
				.format(this.getResources().getString(R.string.select_game_alert),

				this.gameScale + "%"));

		// The cancel button's listener holds only the activity, not the dialog.
		final Button btn = (Button) alertDialog.findViewById(R.id.btn_cancel);
		btn.setOnClickListener(new CloseActivityListener(RequestRebatesActivity.this));

		alertDialog.findViewById(R.id.alipay_layout).setOnClickListener(
				new AlipayRebateSelectListener(RequestRebatesActivity.this, alertDialog));
		alertDialog.findViewById(R.id.game_layout).setOnClickListener(
				new GameRebateSelectListener(RequestRebatesActivity.this, alertDialog));

		// A cancel of the dialog goes to RebatesCancelListener, which is built with this activity.
		alertDialog.setOnCancelListener(new RebatesCancelListener(RequestRebatesActivity.this));

		ScreenUtil.scaleView(alertDialog.findViewById(R.id.layout_view));
		alertDialog.show();
	}

	/**
	 * Saves the "rebate_alert" flag right after showing, so the notice counts as seen even if the
	 * user leaves without pressing its button.
	 */
	private void showAlertDialog() {
		final Dialog alertDialog = new Dialog(RequestRebatesActivity.this, R.style.showDialog);
		alertDialog.setContentView(R.layout.dailog_round);
		alertDialog.setCanceledOnTouchOutside(false);

		final TextView tvDcontent = (TextView) alertDialog.findViewById(R.id.dailog_content);
		tvDcontent.setText(R.string.rebate_alert);

		final Button btn = (Button) alertDialog.findViewById(R.id.dailog_button);
		btn.setOnClickListener(new RebatesDialogCancelListener(RequestRebatesActivity.this,
				alertDialog));

		alertDialog.show();
		// Registered after show(); it still applies to any later cancel of this dialog.
		alertDialog.setOnCancelListener(new RebatesDismissListener(RequestRebatesActivity.this));

		final PreferencesHelper preferencesHelper = new PreferencesHelper(RequestRebatesActivity.this);

		preferencesHelper.savePreference("rebate_alert", "1", "config");
	}

	Dialog previewDialog;

	/**
	 * Shown while a mid-sized image is processed on a background thread. The field keeps it
	 * reachable after this method returns.
	 */
	private void showPreviewDialog() {
		previewDialog = new Dialog(RequestRebatesActivity.this, R.style.showDialog);
		previewDialog.setContentView(R.layout.dialog_preview_subimt);
		((TextView) previewDialog.findViewById(R.id.alert_text))
				.setText(R.string.alert_compression_image_file);
		previewDialog.setCanceledOnTouchOutside(false);
		previewDialog.setOnKeyListener(new RebatesKeyBlockListener(RequestRebatesActivity.this));
		ScreenUtil.scaleView(previewDialog.findViewById(R.id.layout_view));
		previewDialog.show();
	}

	/**
	 * Checks fields in order and stops at the first failure with a toast. The amount must be
	 * non-empty and at least the quota; the Alipay account needs 4 characters for non-game types;
	 * the account needs 6; the password needs 6 for type 2 with needGamePassword 1; role and
	 * server need 2; and uploadPath must be non-empty.
	 */
	protected void submit() {
		final String punchGold = ((EditText) findViewById(R.id.request_rebate_punch_gold))
				.getText()
				.toString();
		final String alipayAccount = ((EditText) findViewById(R.id.request_rebate_alipay_account))
				.getText().toString();
		final String gameAccount = ((EditText) findViewById(R.id.request_rebate_game_account))
				.getText()
				.toString();
		final String gamePassword = ((EditText) findViewById(R.id.request_rebate_game_password))
				.getText().toString();
		final String gameRole = ((EditText) findViewById(R.id.request_rebate_game_role)).getText()
				.toString();
		final String gameServer = ((EditText) findViewById(R.id.request_rebate_game_server))
				.getText()
				.toString();

		if (punchGold == null || punchGold.length() < 1) {
			Toast.makeText(this,
					this.getResources().getString(R.string.input_rmb), Toast.LENGTH_SHORT)
					.show();
		} else if (Integer.parseInt(punchGold) < Integer.parseInt(this.quotaAmount)) {
			// Compared as integers: with a quota of "100", an entry of "80" stops here.
			Toast.makeText(
					this,
					this.getResources().getString(R.string.input_rmb_quota),
					Toast.LENGTH_SHORT).show();
		} else if (this.rebateType != 2
				&& (alipayAccount == null || alipayAccount.length() < 4)) {
			Toast.makeText(
					this,
					this.getResources().getString(R.string.alipay_alert),
					Toast.LENGTH_SHORT).show();
		} else if (gameAccount == null || gameAccount.length() < 6) {
			Toast.makeText(
					this,
					this.getResources().getString(R.string.input_game_account),
					Toast.LENGTH_SHORT).show();
		} else if (this.rebateType == 2
				&& this.needGamePassword == 1
				&& (gamePassword == null || gamePassword.length() < 6)) {
			Toast.makeText(
					this,
					this.getResources().getString(R.string.input_game_password),
					Toast.LENGTH_SHORT).show();
		} else if (gameRole == null || gameRole.length() < 2) {
			Toast.makeText(this,
					this.getResources().getString(R.string.input_game_role),
					Toast.LENGTH_SHORT).show();
		} else if (gameServer == null || gameServer.length() < 2) {
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.game_alert_server), Toast.LENGTH_SHORT)
					.show();
		} else if (this.uploadPath == null || "".equals(this.uploadPath)) {
			Toast.makeText(this,
					this.getResources().getString(R.string.input_game_file),
					Toast.LENGTH_SHORT).show();
		} else {
			// The chosen scale is divided by 100 as a float and the product is truncated. For
			// example, gold 99 at a 5 percent scale gives 4.95, which is sent as 4.
			int rebate = 0;
			if (this.rebateType == 2) {
				rebate = (int) (Integer.parseInt(punchGold) * (Integer.parseInt(this.gameScale) / 100F));
			} else {
				rebate = (int) (Integer.parseInt(punchGold) * (Integer.parseInt(this.alipayScale) / 100F));
			}

			final Intent intent = new Intent();
			intent.setClass(RequestRebatesActivity.this, PreviewActivity.class);
			intent.putExtra("activity_id", this.activityId);
			intent.putExtra("game_name", this.gameName);
			// Gold and rebate go as strings; the Alipay account and game password are both sent
			// whatever the type.
			intent.putExtra("punch_gole", punchGold);
			intent.putExtra("rebate_gole", rebate+"");
			intent.putExtra("alipay_account", alipayAccount);
			intent.putExtra("game_account", gameAccount);
			intent.putExtra("game_password", gamePassword);
			intent.putExtra("game_role", gameRole);
			intent.putExtra("game_server", gameServer);
			intent.putExtra("upload", this.uploadPath);
			// The type tells the preview whether this is an in-game (2) or Alipay rebate; the
			// first punch screen sends 1 here.
			intent.putExtra("type", this.rebateType);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Get img
		if (requestCode == 1 && data != null) {
			// Request code 1 is an image pick. Its URI is resolved through the media DATA column,
			// or through the URI path when no cursor comes back.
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
				this.uploadPath = uri.getPath();
			}

			final File file = new File(this.uploadPath);
			if (file.exists()) {
				final long size = file.length();
				// Taking maxCacheSize as M: above 5M the pick is dropped and uploadPath cleared;
				// above M/6 up to 5M, ImageFileChecker runs on a new thread behind the preview
				// dialog; smaller files are decoded and shown here. The return also skips the
				// result check.
				if (size > AppConstants.maxCacheSize * 5L) {
					this.uploadPath = "";
					Toast.makeText(this, this.getResources().getString(R.string.alert_max_file_size),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (size > AppConstants.maxCacheSize / 6L) {
					new Thread(new ImageFileChecker(RequestRebatesActivity.this)).start();
					showPreviewDialog();
				} else {
					// Change icon
					final BitmapDrawable drawable = new BitmapDrawable(this.getResources(),
							BitmapUtil.decodeSampledBitmap(this.uploadPath, 1280, 1280));

					((ImageView) this.findViewById(R.id.request_rebate_finish_upload))
							.setImageResource(R.drawable.logo_request_first_punch_finish);
					this.findViewById(R.id.request_rebate_open_file).setBackgroundDrawable(drawable);
				}
			}
		}

		// Any request returning result 2 closes this screen with result 3, which the caller can
		// tell apart from the first punch screen's 2.
		if (resultCode == 2) {
			this.setResult(3);
			this.finish();
		}
	}
}
