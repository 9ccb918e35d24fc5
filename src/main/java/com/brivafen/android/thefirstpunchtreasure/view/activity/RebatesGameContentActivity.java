/*
 * Shows one rebate activity's details and manages downloading, installing and launching its game
 * APK. The integer status drives the status button: 0 means not downloaded or partly downloaded, 1
 * downloading, 2 installer started, 3 fully downloaded, and 4 installed with a launch activity
 * found. bindData derives the starting status from any running FileDownloader task, from the APK
 * file's size on disk and from ChannelIdFinder. onStatusClick then moves between states, and
 * onResume re-checks the installation after the installer returns. The id of each activity whose
 * rules have been opened is kept in a comma-separated preference string.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.ChannelIdFinder;
import com.brivafen.android.thefirstpunchtreasure.logic.FileDownloader;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.RecordDetailRequest;
import com.brivafen.android.thefirstpunchtreasure.model.RebateActivity;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.FileUtil;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.RebatesGameContentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

public final class RebatesGameContentActivity extends BaseActivity {

	private PullToRefreshListView refreshList;

	private ListView listView;

	RebateActivity gameData;
	
	private RebatesGameDownloadHandler callback;
	
	ProgressBar progressBar;
	
	Button statusButton;

	/**
	 * Uses the values 0 to 4 listed above. onStatusClick treats every value other than 3 and 4 as
	 * "start a download".
	 */
	int status = 0;
	
	private String launchClassName;
	
	{
		callback = new RebatesGameDownloadHandler(this);
	}
	
	/**
	 * Swaps the progress bar for an orange "continue" button and flags the running task for this
	 * game as paused, if one exists.
	 */
	final void pauseDownload() {
		progressBar.setVisibility(View.GONE);
		statusButton.setVisibility(View.VISIBLE);
		statusButton.setBackgroundResource(R.drawable.shape_orange_border);
		statusButton.setText(R.string.continue_str);
		statusButton.setTextColor(getResources().getColor(R.color.orange));
		FileDownloader dl = FileDownloader.getTask(gameData.getGameId());
		if (dl != null) {
			dl.setPaused(true);
		}
	}
	
	final void showDownloadDialog() {	
		Dialog dialog = new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.dialog_download);
		dialog.setCanceledOnTouchOutside(false);
		Button defineButton = (Button) dialog.findViewById(R.id.dailog_button);
		defineButton.setOnClickListener(new RebatesGameDialogCancelListener(this,dialog));
		View layout_view = dialog.findViewById(R.id.layout_view);
		ScreenUtil.scaleView(layout_view);
		dialog.show();
	}
	
	private String apkPath() {
		// getName keeps only the last path segment. For example, game name "a/b" with version 3
		// gives "b_3.apk" under AppConstants.appDir.
		String fileName = new File(gameData.getGameName() + "_" + gameData.getVersionCode() + ".apk").getName();
		return AppConstants.appDir + "/" + fileName;
	}
	
	final void installApk() {
		// Status 2 and the "installing" button text together mark that the installer was launched.
		// onResume reads that text to decide whether to re-check the installation.
		status = 2;
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			statusButton.setVisibility(View.VISIBLE);
		}
		String apkFile = apkPath();
		statusButton.setText(R.string.btn_status_installationing);
		Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
    	
    	startActivity(intent);
	}
	
	protected void onStatusClick(View view) {
		if (status == 4) {
			Intent lanuchIntent = new Intent(Intent.ACTION_MAIN);
			lanuchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			lanuchIntent.setComponent(new ComponentName(gameData.getPackageName(), launchClassName));
			lanuchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
			startActivity(lanuchIntent);
		} else {
			if (status == 3) {
				// A partly filled progress bar means a download is running, so a tap pauses it. A
				// full bar, or no bar at all, means the file is complete and is installed.
				if ((progressBar != null && progressBar.getMax() != progressBar.getProgress())) {
					pauseDownload();
				} else {
					installApk();
				}
			} else {
				FileUtil.sdCardMounted = false;
				status = 1;
				// Hides the tapped view and shows a progress bar reset to 0 of 100. Tapping the
				// bar later goes to RebatesGamePauseClickListener.
				view.setVisibility(View.GONE);
				progressBar = (ProgressBar) findViewById(R.id.rebate_game_progressbar_status);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(100);
				progressBar.setProgress(0);
				progressBar.setOnClickListener(new RebatesGamePauseClickListener(this));
				String sdPath = apkPath();
				// Progress updates go to this activity's handler and are tagged with the ordinal
				// of ApiAction.down_load.
				FileDownloader.startDownload(gameData.getGameId(), gameData.getDownloadUrl(), sdPath, callback, ApiAction.down_load.ordinal());
			}
		}
	}
	

    @Override
    public void showErrorToast(BaseRequest request) {
    	findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
    	findViewById(R.id.request_error).setVisibility(View.VISIBLE);
    	// The retry listener keeps the failed request so that it can be sent again.
    	findViewById(R.id.request_error_refresh).setOnClickListener(new RebatesGameRetryClickListener(this,request));
    }
    
	protected void openRules() {
		// Nothing happens until the details have loaded and have a non-zero id.
		if (gameData == null || gameData.getId() == 0) {
			return;
		}
		
		PreferencesHelper helper = new PreferencesHelper(this);
		String read = helper.getPreference("rebate_activity", "config");
		// Appends ",id," to the stored list. For example, ",5," becomes ",5,,7," for id 7. The
		// commas let onCreate match a whole id, so 5 does not match 15.
		helper.savePreference("rebate_activity", (read == null ? "" : read) + "," + gameData.getId() + ",", "config");
		
		((Button)findViewById(R.id.button_right)).setBackgroundResource(R.drawable.rebates_game_rule_details_read);
		
		Intent intent = new Intent();
		// Type 2 together with the detail, quota and attention texts are the extras handed to
		// RuleActivity.
		intent.putExtra("type", 2);
		intent.putExtra("text1", gameData.getDetail());
		intent.putExtra("text2", gameData.getQuota());
		intent.putExtra("text3", gameData.getAttention());
		intent.setClass(this, RuleActivity.class);
		startActivity(intent);
	}
    
    public void bindData() {
    	findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageView imageView = (ImageView) findViewById(R.id.rebates_game_activity_img);
		imageLoader.displayImage(gameData.getGameIcon(), imageView);

		TextView textView = (TextView) findViewById(R.id.rebates_game_activity_name);
		textView.setText(gameData.getGameName());

		textView = (TextView) findViewById(R.id.rebates_game_activity_info);
		String format = getResources().getString(R.string.rebates_game_info);
		String info = String.format(format, gameData.getGameType(),
				gameData.getGameSizeStr());
		textView.setText(info);

		textView = (TextView) findViewById(R.id.rebates_game_activity_term);
		format = getResources().getString(R.string.rebates_game_condition_content);
		info = String.format(format, gameData.getQuotaAmount());
		textView.setText(info);

		textView = (TextView) findViewById(R.id.rebates_game_activity_way);
		String punchWay = gameData.getAlipayScale()+"%";
		String moneyWay = gameData.getGameScale()+"%";
		format = getResources().getString(R.string.rebates_game_type_content);
		info = String.format(format, punchWay, moneyWay);
		textView.setText(info);

		textView = (TextView) findViewById(R.id.rebates_game_activity_participate);
		format = getResources().getString(R.string.rebates_game_participate);
		info = String.format(format, gameData.getApplyNum());
		textView.setText(info);

		// The list is filled and pull-to-refresh is turned off only when there is at least one
		// record.
		if (gameData.getRecords() != null) {
			if (gameData.getRecords().size() > 0) {
				RebatesGameContentAdapter adapter = new RebatesGameContentAdapter(this,gameData.getRecords(),getResources().getString(R.string.rebate));
				listView.setAdapter(adapter);
				refreshList.setMode(Mode.DISABLED);
			}
		}
		
		FileDownloader dl = FileDownloader.getTask(gameData.getGameId());
		statusButton = (Button) findViewById(R.id.rebate_game_btn_status);
		// While an unpaused task exists, the activity is in status 1 and the task's handler is
		// re-pointed to this activity's callback, so progress reaches this screen.
		if (dl != null && !dl.isPaused()) {
			status = 1;
			statusButton.setVisibility(View.GONE);
			progressBar = (ProgressBar) findViewById(R.id.rebate_game_progressbar_status);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setMax(100);
			progressBar.setProgress(0);
			progressBar.setOnClickListener(new RebatesGameInfoClickListener(this));
			dl.setHandler(callback);
		} else {
			File apkFile = new File(apkPath());
			long fileSize = 0;
			// A missing file leaves fileSize at 0.
			if (apkFile.exists()) {
				fileSize = apkFile.length();
			}
			
			statusButton = (Button) findViewById(R.id.rebate_game_btn_status);
			
			launchClassName = ChannelIdFinder.findChannelActivity(this, gameData.getPackageName());
			
			// A game whose launch activity is found is treated as installed, and that wins over
			// any file on disk.
			status = launchClassName == null ? 0 : 4;
			if (status == 4) {
				statusButton.setText(R.string.btn_status_start);
			} else {
					// getGameSize must be a decimal integer string, or parseInt throws. A file
					// whose length equals it exactly, such as "1048576" against 1048576 bytes,
					// counts as complete. Any other non-zero length counts as a partial download
					// that can be continued.
					if (Integer.parseInt(gameData.getGameSize()) == fileSize) {
					status = 3;
					statusButton.setText(R.string.btn_status_installation);
				} else {
					if (fileSize > 0) {
						statusButton.setBackgroundResource(R.drawable.shape_orange_border);
						statusButton.setText(R.string.continue_str);
						statusButton.setTextColor(getResources().getColor(R.color.orange));
					} else {
						statusButton.setText(R.string.btn_status_download);
					}
				}
			}

		}
		
		statusButton.setOnClickListener(new RebatesGameViewClickListener(this));
		
		Button btnRequest = (Button) findViewById(R.id.rebates_game_content_button);
		// Record statuses 1, 2 and 3 gray out the request button and remove its listener. Any
		// other value keeps the listener set in onCreate. Line breaks are stripped from the two
		// multi-line resources.
		if (gameData.getRecordStatus() == 1) {
			btnRequest.setText(R.string.checking);
			btnRequest.setBackgroundResource(R.color.content_gray);
			btnRequest.setOnClickListener(null);
		} else if (gameData.getRecordStatus() == 2) {
			btnRequest.setText(getResources().getString(R.string.wait).replace("\n", ""));
			btnRequest.setBackgroundResource(R.color.content_gray);
			btnRequest.setOnClickListener(null);
		} else if (gameData.getRecordStatus() == 3) {
			btnRequest.setText(getResources().getString(R.string.passing).replace("\n", ""));
			btnRequest.setBackgroundResource(R.color.content_gray);
			btnRequest.setOnClickListener(null);
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from a child screen is passed up with the same code, and this screen
        // closes.
        if (resultCode == 3)
        {
        	setResult(3);
        	finish();
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rebates_game_content);
		super.onCreate(savedInstanceState);
		
		TextView txtTitle = (TextView) findViewById(R.id.text_title);
		String name = getIntent().getStringExtra("activity_name");
		// The "activity_name" extra must be present, or length() fails on null. Names longer than
		// 10 characters become the first 9 plus "...", so a 12-character name shows 9 characters
		// and the ellipsis.
		if (name.length() > 10) {
			name = name.substring(0,9)+"...";
		}
		txtTitle.setText(name);

		Button btnRule = (Button) findViewById(R.id.button_right);
		btnRule.setVisibility(View.VISIBLE);
		btnRule.setOnClickListener(new RebatesGameRuleClickListener(this));
		
		long id = getIntent().getLongExtra("id", 0);
		PreferencesHelper helper = new PreferencesHelper(this);
		String value = helper.getPreference("rebate_activity", "config");
		// Shows the "read" rule icon when this id, wrapped in commas, is already in the list
		// stored by openRules.
		if (value != null && value.indexOf("," + id + ",") != -1) {
			btnRule.setBackgroundResource(R.drawable.rebates_game_rule_details_read);
		}
		
		refreshList = (PullToRefreshListView) findViewById(R.id.rebates_game_content_list);
		listView = refreshList.getRefreshableView();
		
		findViewById(R.id.rebates_game_content_button).setOnClickListener(new RebatesGameRequestClickListener(this));
		
		// The value returned here is kept as gameData, which bindData and the click handlers read.
		gameData = RecordDetailRequest.loadDetail(callback,ApiAction.success,id);

	}

	@Override
	protected void onResume() {
		if (statusButton != null) {
			// Runs only when the screen returns from the installer, which is recognised by the
			// "installing" text. Status becomes 4 if a launch activity is now found, otherwise 3,
			// so the next tap offers installation again.
			if (statusButton.getText().toString().equals(getResources().getString(R.string.btn_status_installationing))) {
				launchClassName = ChannelIdFinder.findChannelActivity(this, gameData.getPackageName());
				statusButton.setBackgroundResource(R.drawable.shape_orange);
				statusButton.setTextColor(getResources().getColor(android.R.color.white));
				if (launchClassName != null){
					status = 4;
					statusButton.setText(R.string.btn_status_start);
				} else {
					status = 3;
					statusButton.setText(R.string.btn_status_installation);
				}
			}
		}
		
		super.onResume();
	}

}
