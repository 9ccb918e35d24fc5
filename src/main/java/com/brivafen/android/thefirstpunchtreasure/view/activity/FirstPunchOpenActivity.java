/*
 * Shows one first-release game activity and manages downloading, installing and launching its
 * game. onCreate reads id, title and isClick from the intent, wires the buttons, and stores the
 * result of ItemDetailRequest.loadDetail in activityInfo. bindActivityDetails then fills the views
 * from activityInfo and chooses the status button's state. The int status is shared by
 * bindActivityDetails, onStatusButtonClick, installApk and onResume: 0 means download or continue,
 * 1 downloading, 2 installer opened, 3 file complete, and 4 installed. FileDownloader keeps tasks
 * by game id, so a reopened screen can reattach its handler to a running task.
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
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ItemDetailRequest;
import com.brivafen.android.thefirstpunchtreasure.model.RechargeActivity;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.RebatesGameContentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

/** 首发游戏详情界面 */
public final class FirstPunchOpenActivity extends BaseActivity {
    /** 当前游戏的状态 */
    int                                       status;
    /** 回调处理 */
    private FirstPunchOpenHandler             callback        = new FirstPunchOpenHandler(
                                                                      this);
    /** 首发活动 实体 */
    RechargeActivity                          activityInfo;
    /** 活动的领取记录 列表 */
    private PullToRefreshListView             recordList;
    /** 活动的领取记录 */
    private ListView                          recordListView;
    /** 游戏当前的状态 */
    ProgressBar                               statusProgressBar;
    /** 游戏当前的状态 */
    Button                                    statusButton;
    /** 游戏启动入口 */
    private String                            launchClassName;
    /** 是否可以申请首发 */
    private boolean clickable;

    /** 显示paused状态, 点此按钮可以发起下载动作  */
    final void showPausedState() {// 将进度条哦改为按钮方式
        // Swaps the progress bar for an orange "continue" button. status is left unchanged here.
        statusProgressBar.setVisibility(View.GONE);
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setBackgroundResource(R.drawable.shape_orange_border);
        statusButton.setText(R.string.continue_str);
        statusButton.setTextColor(this.getResources()
                .getColor(R.color.orange));
        // 设置当前状态为暂停
        FileDownloader download = FileDownloader.getTask(activityInfo.getGameId());
        if (download != null) {
            download.setPaused(true);
        }
    }

    /** 显示installation状态, 点击后安装apk */
    final void installApk() {
        // onResume does not look at this value. It detects the installing state by the button text
        // set below.
        status = 2;
        if (statusProgressBar != null) {
            statusProgressBar.setVisibility(View.GONE);
            statusButton.setVisibility(View.VISIBLE);
        }
        // Must match the path used by startDownload and checked in bindActivityDetails, e.g.
        // appDir + "/Game_3.apk" for name "Game" and version code 3.
        String path = AppConstants.appDir + "/"
                + activityInfo.getGameName() + "_"
                + activityInfo.getVersionCode() + ".apk";
        statusButton.setText(R.string.btn_status_installationing);
        // ACTION_VIEW on a file with the package-archive MIME type hands the APK to the system
        // installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        this.startActivity(intent);

    }

    /** 根据当前状态处理按钮点击: 启动, 安装, 暂停或下载 */
    protected void onStatusButtonClick(View view) {
        // launchClassName was found by ChannelIdFinder in bindActivityDetails or onResume. The
        // intent targets that class inside the game's package.
        if (status == 4) {// 启动游戏
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(activityInfo.getPackageName(),
                    launchClassName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } else if (status == 3) {
            // In status 3, a bar short of its maximum (e.g. 40 of 100) is treated as mid-download
            // and gets paused. A full bar, or no bar at all (the button-only state from
            // bindActivityDetails), installs instead.
            if (statusProgressBar != null
                    && statusProgressBar.getMax() != statusProgressBar.getProgress()) {
                showPausedState();
            } else {
                installApk();
            }
        } else {// 开始下载
            // Every status other than 3 and 4 lands here and starts a download from scratch. The
            // clicked button is hidden, and the bar takes its place on a 0 to 100 scale.
            status = 1;
            view.setVisibility(View.GONE);
            statusProgressBar = (ProgressBar) findViewById(R.id.first_punch_progressbar_status);
            statusProgressBar.setVisibility(View.VISIBLE);
            statusProgressBar.setMax(100);
            statusProgressBar.setProgress(0);
            statusProgressBar.setOnClickListener(new FirstPunchOpenReloadListener(
                    this));
            String path = AppConstants.appDir + "/" + activityInfo.getGameName() + "_"
                    + activityInfo.getVersionCode() + ".apk";
            // The game id is the task key that getTask later looks up. The action is passed as its
            // ordinal int.
            FileDownloader.startDownload(activityInfo.getGameId(), activityInfo.getDownloadUrl(),
                    path, callback, ApiAction.down_load.ordinal());
        }
    }

    /** 打开详细规则界面 */
    protected void openRuleDetails() {
        // Does nothing until the details have loaded with a nonzero id.
        if(activityInfo!=null && activityInfo.getId()!= 0){
            PreferencesHelper helper = new PreferencesHelper(this);
            // The id is added wrapped in commas, such as ",42,", to the ids already read. onCreate
            // searches for the same form, so id 4 cannot match 42.
            String read = helper.getPreference("first_Punch_activity", "config");
            // A null preference starts from an empty string, so the first save stores ",42,".
            // Opening the rules again appends the id again, which the indexOf check in onCreate
            // tolerates.
            helper.savePreference("first_Punch_activity", (read == null ? "" : read) + "," + activityInfo.getId() + ",", "config");
            ((Button)findViewById(R.id.button_right)).setBackgroundResource(R.drawable.rebates_game_rule_details_read);
            Intent intent = new Intent();
            // RuleActivity receives type 1 and four texts. text1 is the begin time, the time_link
            // string and the end time joined together.
            intent.putExtra("type", 1);
            intent.putExtra("text1", activityInfo.getBeginTime()+this.getResources().getString(R.string.time_link)+activityInfo.getEndTime());
            intent.putExtra("text2", activityInfo.getDetail());
            intent.putExtra("text3", activityInfo.getScope());
            intent.putExtra("text4", activityInfo.getAttention());
            intent.setClass(this, RuleActivity.class);
            startActivity(intent);
        }
    }

    /** 绑定数据 */
    public void bindActivityDetails() {
        // Requires activityInfo to be loaded. It hides the loading spinner and reveals the content
        // and bottom bar.
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.first_punch_open_scroll_view).setVisibility(View.VISIBLE);
        findViewById(R.id.first_punch_open_bottom).setVisibility(View.VISIBLE);
        // 图标链接
        ImageView gameIcon = (ImageView) findViewById(R.id.first_punch_activity_img);
        // 广告链接
        ImageView rewardPicture = (ImageView) findViewById(R.id.first_punch_reward_picture);
        // 设置图片资源
        ImageLoader.getInstance().displayImage(activityInfo.getGameIcon(), gameIcon);
        ImageLoader.getInstance().displayImage(activityInfo.getRewardPicture(), rewardPicture);
        ((TextView) findViewById(R.id.first_punch_activity_name)).setText(activityInfo
                .getGameName());
        ((TextView) findViewById(R.id.first_punch_activity_info)).setText(String.format(
                getResources().getString(R.string.rebates_game_info), activityInfo.getGameType(),
                activityInfo.getGameSizeStr()));
        ((TextView) findViewById(R.id.first_punch_activity_endtime)).setText(String.format(
                getResources().getString(R.string.activity_time), activityInfo.getEndTimeStr()));
        ((TextView) findViewById(R.id.first_punch_activity_scope)).setText(String.format(
                getResources().getString(R.string.activity_range), activityInfo.getScope()));
        ((ProgressBar) findViewById(R.id.first_punch_activity_progressBar)).setMax(Integer
                .parseInt(activityInfo.getRewardNum()));
        ((ProgressBar) findViewById(R.id.first_punch_activity_progressBar))
                .setProgress(Integer.parseInt(activityInfo.getRewardNum())
                        - activityInfo.getApplyNum());
        ((TextView) findViewById(R.id.first_punch_activity_progressBar_text)).setText(activityInfo
                .getApplyNum() + "/" + activityInfo.getRewardNum());
        ((TextView) findViewById(R.id.first_punch_activity_rule)).setText(String.format(
                getResources().getString(R.string.activity_rule), activityInfo.getRule()));
        ((TextView) findViewById(R.id.first_punch_activity_reward)).setText(String.format(
                getResources().getString(R.string.activity_reward), activityInfo.getReward()));
        ((TextView) findViewById(R.id.first_punch_activity_participate)).setText(String.format(
                getResources().getString(R.string.request_first_punch_participate),
                activityInfo.getApplyNum()));
        // The reward bar set above parses rewardNum as an int. Its max is the total and its
        // progress the remainder. For example, rewardNum "50" and applyNum 12 give 38 of 50, with
        // the label reading "12/50". A non-numeric rewardNum throws NumberFormatException.
        Button requestFirstPunchButton = (Button)findViewById(R.id.first_punch_open_button_request_fp);
        Button requestRebatesButton = (Button)findViewById(R.id.first_punch_open_button_request_re);
        //如果游戏参加了返利需要显示返利按钮
        if(activityInfo.getActivityRebateId() != 0){
            // With a rebate activity attached, the first-release button is narrowed to a scaled
            // width of 150, and the rebate button is shown.
            requestFirstPunchButton.getLayoutParams().width = ScreenUtil.scaleWidth(150.0);
            requestRebatesButton.setVisibility(View.VISIBLE);
        }
        // Record statuses 1, 2 and 3 each grey the button and remove its click listener, with
        // newlines stripped from the wait and passing texts. Any other value keeps the listener
        // set in onCreate.
        if (activityInfo.getRecordStatus() == 1) {// 判断返利状态
            requestFirstPunchButton.setText(R.string.checking);
            requestFirstPunchButton.setBackgroundResource(R.color.content_gray);
            requestFirstPunchButton.setOnClickListener(null);
        } else if (activityInfo.getRecordStatus() == 2) {
            requestFirstPunchButton.setText(this.getResources().getString(R.string.wait)
                    .replace("\n", ""));
            requestFirstPunchButton.setBackgroundResource(R.color.content_gray);
            requestFirstPunchButton.setOnClickListener(null);
        } else if (activityInfo.getRecordStatus() == 3) {
            requestFirstPunchButton.setText(this.getResources().getString(R.string.passing)
                    .replace("\n", ""));
            requestFirstPunchButton.setBackgroundResource(R.color.content_gray);
            requestFirstPunchButton.setOnClickListener(null);
        }
        // An isClick extra of false disables the button whatever the record status. The text
        // already chosen stays in place.
        if(!clickable){
            requestFirstPunchButton.setBackgroundResource(R.color.content_gray);
            requestFirstPunchButton.setOnClickListener(null);
        }
        // 构造领取记录列表
        if (activityInfo.getRecords() != null && activityInfo.getRecords().size() > 0) {
            // The adapter is built only for a non-empty record list, and pull-to-refresh is
            // switched off. A null or empty list hides the list view.
            RebatesGameContentAdapter rebatesGameContentAdapter = new RebatesGameContentAdapter(
                    this, activityInfo.getRecords(), getResources().getString(R.string.punch));
            recordListView.setAdapter(rebatesGameContentAdapter);
            recordList.setMode(Mode.DISABLED);
        } else {
            recordList.setVisibility(View.GONE);
        }
        // 设置下载状态
        FileDownloader download = FileDownloader.getTask(activityInfo.getGameId());
        // statusButton is always assigned here, so the listener set at the end of this method has
        // a target in both branches.
        statusButton = (Button) findViewById(R.id.first_punch_btn_status);
        // A task that is running and not paused gets the progress bar, starting at 0. setHandler
        // points its updates at this activity's handler.
        if (download != null && !download.isPaused()) {// 当前任务正在下载
            status = 1;
            statusButton.setVisibility(View.GONE);
            statusProgressBar = (ProgressBar) findViewById(R.id.first_punch_progressbar_status);
            statusProgressBar.setVisibility(View.VISIBLE);
            statusProgressBar.setMax(100);
            statusProgressBar.setProgress(0);
            statusProgressBar.setOnClickListener(new FirstPunchOpenReloadListener(
                    this));
            // 使用已存在的任务继续下载
            download.setHandler(callback);
        } else {// 按钮状态显示， 启动，下载， 安装，继续
            // Same file name as the download path in onStatusButtonClick and installApk.
            String filename = activityInfo.getGameName() + "_"
                    + activityInfo.getVersionCode() + ".apk";
            File file = new File(AppConstants.appDir + "/" + filename);
            // 已经下载的文件大小
            long length;
            if (file.exists()) {
                length = file.length();
            } else {
                length = 0L;
            }
            statusButton = (Button) findViewById(R.id.first_punch_btn_status);
            // 判断当前游戏是否已安装
            launchClassName = ChannelIdFinder.findChannelActivity(this,
                    activityInfo.getPackageName());
            // A null launch class means the package is not installed.
            this.status = (launchClassName == null) ? 0 : 4;
            // When the game is not installed, the state comes from the local file. A length equal
            // to the game size means complete (status 3). A shorter non-empty
            // file shows "continue" while status stays 0. No file shows "download".
            if (status == 4) {// 设置启动按钮
                statusButton.setText(R.string.btn_status_start);
            } else {
                // 已下载
                if (Long.parseLong(activityInfo.getGameSize()) == length) {
                    status = 3;
                    statusButton.setText(R.string.btn_status_installation);
                } else if (length > 0L) {// 继续(已经下载部分文件大小)
                    statusButton.setBackgroundResource(R.drawable.shape_orange_border);
                    statusButton.setText(R.string.continue_str);
                    statusButton
                            .setTextColor(this.getResources().getColor(R.color.orange));
                } else {
                    // 下载
                    statusButton.setText(R.string.btn_status_download);
                }
            }
        }
        // Set in both branches. In the downloading branch the button is hidden, so clicks reach it
        // only after a later state change shows it again.
        statusButton.setOnClickListener(new FirstPunchOpenViewClickListener(
                this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 (application submitted) closes this screen as well.
        if (resultCode == 2) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_punch_open);
        super.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        // 显示标题
        String title = this.getIntent().getStringExtra("activity_name"); // 获得游戏标题
        // Titles longer than 10 characters are cut to their first 9 plus "...", so a 12-character
        // title becomes 9 characters and "...". A missing activity_name extra leaves title null,
        // and this line throws.
        titleView
                .setText(title.length() > 10 ? title.substring(0, 9) + "..." : title);
        Button rightBtn = (Button)findViewById(R.id.button_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new FirstPunchOpenActionListener(this));
        // 首发游戏的id
        long id = this.getIntent().getLongExtra("id", 0);
        // isClick defaults to true when the intent does not carry it. The id read above defaults
        // to 0.
        clickable = this.getIntent().getBooleanExtra("isClick", true);
        PreferencesHelper helper = new PreferencesHelper(this);
        String temp = helper.getPreference("first_Punch_activity", "config");
        // Looks for the ",id," form written by openRuleDetails, and marks the rule button as read
        // if it is found.
        if(temp!=null && temp.indexOf("," + id + ",")!=-1){
            rightBtn.setBackgroundResource(R.drawable.rebates_game_rule_details_read);
        }//点击后显示以读状态
        // recordListView is the inner ListView that bindActivityDetails later gives its adapter.
        recordList = (PullToRefreshListView) findViewById(R.id.first_punch_record_list); // 领取记录列表
        recordListView = recordList.getRefreshableView();
        // 点击首发活动申请
        Button requestFirstPunchButton = (Button)findViewById(R.id.first_punch_open_button_request_fp);
        // 点击限量返利活动申请
        Button requestRebatesButton = (Button)findViewById(R.id.first_punch_open_button_request_re);
        // 给首发申请按钮添加点击事件
        requestFirstPunchButton
                .setOnClickListener(new FirstPunchOpenRequestListener(this));
        // 给返利申请按钮添加点击事件
        requestRebatesButton
                .setOnClickListener(new FirstPunchOpenRebatesListener(this));
        // 访问服务器，获取首发活动信息
        activityInfo = ItemDetailRequest.loadDetail(callback, ApiAction.success,
                id);
        // 设置图片的尺寸
        ((ImageView) findViewById(R.id.first_punch_reward_picture)).setAdjustViewBounds(true);
        // Tapping the reward picture goes to FirstPunchOpenImageListener. The view bounds above
        // keep the picture's aspect ratio.
        findViewById(R.id.first_punch_reward_picture).setOnClickListener(
                new FirstPunchOpenImageListener(this));
    }

    @Override
    protected void onResume() {
        // The "installing" text set by installApk marks a return from the system installer. The
        // package is checked again: if found, status becomes 4 (start); otherwise status becomes 3
        // (install again).
        if (statusButton != null
                && statusButton
                        .getText()
                        .toString()
                        .equals(this.getResources().getString(
                                R.string.btn_status_installationing))) {
            statusButton.setBackgroundResource(R.drawable.shape_orange);
            launchClassName = ChannelIdFinder.findChannelActivity(this,
                    activityInfo.getPackageName());
            statusButton.setTextColor(this.getResources().getColor(
                    android.R.color.white));
            // 如果程序安装完成，改变状态
            if (launchClassName != null) {
                status = 4;
                statusButton.setText(R.string.btn_status_start);
            } else {
                status = 3;
                statusButton.setText(R.string.btn_status_installation);
            }
        }
        super.onResume();
    }

    /** 显示下载需要流量的说明 */
    final void showDownloadDialog() {
        // Built each time it is shown. A touch outside does not close it, so the dialog button's
        // listener, which is given the dialog, is the way out.
        final Dialog dlg = new Dialog(this,R.style.showDialog);
        dlg.setContentView(R.layout.dialog_download);
        dlg.setCanceledOnTouchOutside(false);
        ((Button)dlg.findViewById(R.id.dailog_button)).setOnClickListener(new FirstPunchOpenDialogCancelListener(this,dlg));
        // Scales the dialog's root layout the same way the screen's views are scaled.
        ScreenUtil.scaleView(dlg.findViewById(R.id.layout_view));
        dlg.show();//显示对话框

    }

    @Override
    public void showErrorToast(BaseRequest request) {
        // On a failed request, the spinner gives way to an error view. The refresh listener
        // receives the failed request object.
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        findViewById(R.id.request_error_refresh).setOnClickListener(
                new FirstPunchOpenProgressListener(this, request));
    }

}
