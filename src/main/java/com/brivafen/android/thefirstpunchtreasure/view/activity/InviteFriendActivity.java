/*
 * Runs the invite-friends screen. It shows invite statistics, the user's invite number and the
 * rule text, all read from the UserInfo singleton. onCreate wires the buttons and starts
 * loadInviteStats. The presenter built in the constructor handles the reply and calls
 * showInviteStats or showNoData. One button opens a share dialog with SMS, WeChat and
 * friends-circle options, and each option's listener gets the dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.InviteRequest;

import java.text.NumberFormat;

/**
 * 邀请好友
 */
public final class InviteFriendActivity extends BaseActivity {
    /**
     * Built in the constructor so it can be passed to InviteRequest.loadInviteStats in onCreate.
     */
    InviteFriendPresenter requestListener;

    public InviteFriendActivity() {
        super();
        requestListener = new InviteFriendPresenter(this, this, this);
    }

    /**
     * The dialog ignores touches outside it, so it closes only through its own buttons or the
     * listeners that get it.
     */
    final void showShareDialog() {
        Dialog dialog = new Dialog(InviteFriendActivity.this, R.style.showDialog);
        dialog.setContentView(R.layout.dialog_invite_friend);
        dialog.setCanceledOnTouchOutside(false);

        View view = dialog.findViewById(R.id.dialog_no);
        view.setOnClickListener(new InviteDialogCancelListener(this, dialog));

        dialog.findViewById(R.id.invite_friend_sms).setOnClickListener(new InviteSmsClickListener(this, dialog));
        dialog.findViewById(R.id.invite_friend_weixin).setOnClickListener(new InviteWeixinClickListener(this, dialog));
        dialog.findViewById(R.id.invite_friend_circle_of_friend).setOnClickListener(new InviteCircleClickListener(this, dialog));
        ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));

        dialog.show();
    }

    /**
     * Replaces the progress and error views with the no-data view.
     */
    public void showNoData() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    public void showInviteStats() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);

        // Invite Statistics
        NumberFormat integralFormat = NumberFormat.getNumberInstance();
        integralFormat.setMaximumIntegerDigits(Integer.MAX_VALUE);
        integralFormat.setMaximumFractionDigits(2);
        integralFormat.setMinimumIntegerDigits(1);
        integralFormat.setMinimumFractionDigits(2);
        // Today Invite Friend
        TextView inviteFriend = (TextView) findViewById(R.id.today_invite_friend);
        inviteFriend.setText(integralFormat.format(UserInfo.getInstance().getTodayInviteFriend()));
        // Total Invite Friend
        inviteFriend = (TextView) findViewById(R.id.total_invite_friend);
        inviteFriend.setText(integralFormat.format(UserInfo.getInstance().getTotalInviteFriend()));
        // Total Number Invite Friend
        inviteFriend = (TextView) findViewById(R.id.total_invite_friend_num);
        // The invite count is shown as a plain number, without the two-decimal format used above.
        inviteFriend.setText(UserInfo.getInstance().getTotalInviteFriendNum() + "");

        // Invite rule
        TextView textView = (TextView) findViewById(R.id.invite_friend_rule_1);
        // The invite code is put into the rule template, and then every "+" is removed from the
        // result.
        String string = String.format(getResources().getString(R.string.invite_friend_rule_1), UserInfo.getInstance().getInviteCode());
        textView.setText(string.replace("+", ""));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friend);

        super.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(R.string.personal_invite_friend);
        // The photograph-named button opens the invite action, the albums-named button shows and
        // handles the invite number, and the cancel-named button goes back.
        findViewById(R.id.select_head_portrait_photograph).setOnClickListener(new InviteFriendClickListener(this));
        Button button = (Button) findViewById(R.id.select_head_portrait_albums);
        // The invite number is read from UserInfo once, at creation, and added after the label
        // text.
        button.setText(getResources().getString(R.string.invite_number) + UserInfo.getInstance().getInviteNumber());
        button.setOnClickListener(new InviteNumberClickListener(this));
        findViewById(R.id.select_head_portrait_cancel).setOnClickListener(new BackClickListener(this));

        InviteRequest.loadInviteStats(requestListener, ApiAction.success);
    }
}
