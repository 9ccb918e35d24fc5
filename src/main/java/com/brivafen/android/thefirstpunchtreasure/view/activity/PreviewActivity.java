/*
 * Shows a summary of a game-account or rebate submission that arrives entirely through Intent
 * extras, and sends it on request. onCreate copies the extras into fields, hides the rows that do
 * not apply to the type, fills the text views and sets the decoded screenshot as a background.
 * submit() opens a dialog first and then chooses the upload call by type, reusing the same fields.
 * The PreviewHandler that receives request results is created when the object is constructed, so
 * it exists before onCreate runs.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.GameAccountUpload;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RebateSubmit;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;

public final class PreviewActivity extends BaseActivity {

	private long activityId;

	private String gameName;

	private String punchGold;
	private String rebateGold;

	private String alipayAccount;

	private String gameAccount;

	private String gamePassword;

	private String gameRole;

	private String gameServer;

	private String screenshotPath;

	/**
	 * Defaults to 1 when the "type" extra is absent. 1 selects the game-account upload; any other
	 * value selects the rebate submission.
	 */
	private int type;

	private PreviewHandler callback;

	/**
	 * Kept in a field so the dialog stays reachable after showDialog returns.
	 */
	Dialog previewDialog;

	{
		callback = new PreviewHandler(this);
	}

	private void showDialog() {
		previewDialog = new Dialog(this, R.style.showDialog);
		previewDialog.setContentView(R.layout.dialog_preview_subimt);
		// Touching outside does not close the dialog, and key events go to BlockKeyListener while
		// a submission is in flight.
		previewDialog.setCanceledOnTouchOutside(false);
		previewDialog.setOnKeyListener(new BlockKeyListener(this));
		View layout_view = previewDialog.findViewById(R.id.layout_view);
		ScreenUtil.scaleView(layout_view);
		previewDialog.show();
	}

	/**
	 * The dialog is shown before the request starts. The long activityId is sent as its decimal
	 * string, which is "0" when the extra was missing.
	 */
	protected void submit() {
		showDialog();
		if (type == 1) {
			GameAccountUpload.uploadGameAccount(callback, ApiAction.success,
					activityId + "", gameAccount, gamePassword, gameRole,
					screenshotPath);
		} else {
			// The rebate call sends type minus one as a string, so type 2 sends "1" and type 3
			// sends "2". punchGold is sent here, but rebateGold is only displayed.
			RebateSubmit.submitRebate(callback, ApiAction.success,
					activityId + "", (type - 1) + "", gameAccount,
					gamePassword, gameRole, alipayAccount, gameServer,
					punchGold, screenshotPath);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_preview);
		super.onCreate(savedInstanceState);
		TextView txtTitle = (TextView) findViewById(R.id.text_title);
		txtTitle.setText(R.string.preview);

		Intent intent = getIntent();
		activityId = intent.getLongExtra("activity_id", 0);
		gameName = intent.getStringExtra("game_name");
		punchGold = intent.getStringExtra("punch_gole");
		rebateGold = intent.getStringExtra("rebate_gole");
		alipayAccount = intent.getStringExtra("alipay_account");
		gameAccount = intent.getStringExtra("game_account");
		gamePassword = intent.getStringExtra("game_password");
		gameRole = intent.getStringExtra("game_role");
		gameServer = intent.getStringExtra("game_server");
		screenshotPath = intent.getStringExtra("upload");
		type = intent.getIntExtra("type", 1);

		// Type 1 hides both gold rows and the Alipay row. Type 2 hides only the Alipay row. Any
		// other type shows every row.
		if (type == 1) {
			findViewById(R.id.preview_layout_punch_gold).setVisibility(
					View.GONE);
			findViewById(R.id.preview_layout_rebate_gold).setVisibility(
					View.GONE);
			findViewById(R.id.preview_layout_alipay_account).setVisibility(
					View.GONE);
		} else if (type == 2) {
			findViewById(R.id.preview_layout_alipay_account).setVisibility(
					View.GONE);
		}

		TextView gameNameText = (TextView) findViewById(R.id.preview_game_name);
		gameNameText.setText(gameName);
		// The gold format resource receives the raw string extra, which is null if that extra was
		// not supplied.
		TextView punchGoldText = (TextView) findViewById(R.id.preview_punch_gold);
		punchGoldText.setText(String.format(getResources().getString(
				R.string.gold), punchGold));
		TextView rebateGoldText = (TextView) findViewById(R.id.preview_rebate_gold);
		rebateGoldText.setText(String.format(getResources().getString(
				R.string.gold), rebateGold));
		TextView gameAccountText = (TextView) findViewById(R.id.preview_game_account);
		gameAccountText.setText(gameAccount);
		TextView alipayAccountText = (TextView) findViewById(R.id.preview_alipay_account);
		alipayAccountText.setText(alipayAccount);
		TextView gameRoleText = (TextView) findViewById(R.id.preview_game_role);
		gameRoleText.setText(gameRole);
		TextView gameServerText = (TextView) findViewById(R.id.preview_game_server);
		gameServerText.setText(gameServer);
		// Decodes the screenshot from screenshotPath, sampled against a 1280 by 1280 bound.
		BitmapDrawable decodeDrawable = new BitmapDrawable(
				getResources(),
				BitmapUtil.decodeSampledBitmap(screenshotPath, 1280, 1280));
		findViewById(R.id.preview_game_screenshot).setBackgroundDrawable(
				decodeDrawable);

		findViewById(R.id.preview_btn_back).setOnClickListener(
				new PreviewCloseListener(this));

		findViewById(R.id.preview_btn_define_submit).setOnClickListener(
				new PreviewActionListener(this));
	}
}
