/*
 * Runs the screen where the user spends points to recharge a game account, named by the game id
 * and name passed in the intent. The user fills in server, account, password and role, and picks a
 * product from a list dialog. submitRecharge copies the four fields onto the activity, checks
 * their lengths, the product choice and the user's points, and then opens a yes/no dialog. On
 * creation the screen starts an exchange-data request; the presenter built in the constructor gets
 * the result and calls showContent or showNoData.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.model.GoldProduct;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;

import java.util.ArrayList;

/**
 * Exchange shop game account charge
 */
public final class ExchangeShopRechargeActivity extends BaseActivity {
    /**
     * Built in the constructor, so it exists before onCreate passes it to
     * ExchangeLogic.loadExchangeData.
     */
    RechargePresenter requestListener;

    /**
     * The product picked in the gold dialog; 0 means nothing is picked, and submitRecharge stops
     * with a toast in that case.
     */
    int goodsId;
    /**
     * These four form values are set by submitRecharge before any check runs, so they hold the
     * last entered text even when a check fails.
     */
    String gameServer;
    String gameAccount;
    String gamePassword;
    String gameRole;
    /**
     * Taken from the "game_id" extra, and 0 when the extra is missing.
     */
    long gameId;

    public ExchangeShopRechargeActivity() {
        super();
        requestListener = new RechargePresenter(this, this, this);
    }



    /**
     * The dialog closes only through its buttons, because touches outside it are ignored. The
     * confirm listener gets the dialog so it can act on it.
     */
    private void showConfirmDialog() {
        Dialog dialog = new Dialog(ExchangeShopRechargeActivity.this, R.style.showDialog);
        dialog.setContentView(R.layout.dialog_exchange);
        dialog.setCanceledOnTouchOutside(false);

        View view = dialog.findViewById(R.id.dialog_no);
        view.setOnClickListener(new ExchangeDialogCancelListener(this, dialog));

        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new RechargeDialogConfirmListener(this, dialog));

        ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));

        dialog.show();
    }

    /**
     * All four fields are read first, and then each is checked in order, with the first failure
     * showing its toast and returning. The minimums are 2 characters for server and role and 6 for
     * account and password, so for example an account of "abcde" fails.
     */
    final void submitRecharge() {
        EditText edit = (EditText) findViewById(R.id.recharge_game_server);
        gameServer = edit.getText().toString();
        edit = (EditText) findViewById(R.id.recharge_game_account);
        gameAccount = edit.getText().toString();
        edit = (EditText) findViewById(R.id.recharge_game_password);
        gamePassword = edit.getText().toString();
        edit = (EditText) findViewById(R.id.recharge_game_role);
        gameRole = edit.getText().toString();
        if (gameServer == null || gameServer.length() < 2) {
            Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.game_alert_server), Toast.LENGTH_SHORT).show();
            return;
        }
        if (gameAccount == null || gameAccount.length() < 6) {
            Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.game_alert_account), Toast.LENGTH_SHORT).show();
            return;
        }
        if (gamePassword == null || gamePassword.length() < 6) {
            Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.game_alert_password), Toast.LENGTH_SHORT).show();
            return;
        }
        if (gameRole == null || gameRole.length() < 2) {
            Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.game_alert_role), Toast.LENGTH_SHORT).show();
            return;
        }

        if (goodsId == 0) {
            Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.plase_select_goods), Toast.LENGTH_SHORT).show();
            return;
        }

        // Finds the picked product to compare its price with the user's points; equal values pass.
        // An id with no matching product skips the balance check and still opens the dialog.
        ArrayList<GoldProduct> products = GoldProduct.getAll();
        for (GoldProduct product : products) {
            if (goodsId == product.getId()) {
                if (UserInfo.getInstance().getIntegral() < product.getPrice()) {
                    Toast.makeText(ExchangeShopRechargeActivity.this, getResources().getString(R.string.coin_insufficient), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }

        showConfirmDialog();
    }

    /**
     * Builds one clickable row per product; each row's listener gets its product and this dialog
     * so it can record the choice on the activity.
     */
    final void showGoldSelectDialog() {
        ArrayList<GoldProduct> products = GoldProduct.getAll();
        Dialog dialog = new Dialog(ExchangeShopRechargeActivity.this, R.style.showDialog);
        dialog.setContentView(R.layout.dialog_select_gold);

        LinearLayout contentView = (LinearLayout) dialog.findViewById(R.id.select_gold_content);

        for (GoldProduct product : products) {
            TextView header = new TextView(this);
            header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.scaleHeight(60.0)));
            header.setTextColor(this.getResources().getColor(R.color.pink));
            header.setTextSize(20);
            header.setBackgroundResource(R.drawable.border);
            String need1 = this.getResources().getString(R.string.need1);
            String need2 = this.getResources().getString(R.string.need2);
            // Row text is name + need1 + count + need2. The span offsets below are sums of these
            // parts' lengths, so the order of concatenation has to stay the same.
            header.setText(product.getName() + need1 + product.getCount() + need2);

            header.setGravity(Gravity.CENTER);

            SpannableStringBuilder builder = new SpannableStringBuilder(header.getText().toString());

            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.pink));
            ForegroundColorSpan greySpan = new ForegroundColorSpan(this.getResources().getColor(R.color.content_gray_2));
            ForegroundColorSpan goldSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.golden));
            ForegroundColorSpan greySpan2 = new ForegroundColorSpan(this.getResources().getColor(R.color.content_gray_2));
            // With a name of length 4, need1 of length 2, count of length 3 and need2 of length 1,
            // the spans cover [0,4) pink, [4,6) grey, [6,9) golden and [9,10) grey.
            builder.setSpan(purpleSpan, 0, product.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(greySpan, product.getName().length(), product.getName().length() + need1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(goldSpan, product.getName().length() + need1.length(), product.getName().length() + need1.length() + product.getCount().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(greySpan2, product.getName().length() + need1.length() + product.getCount().length(), product.getName().length() + need1.length() + product.getCount().length() + need2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            header.setText(builder);

            header.setOnClickListener(new RechargeGoldOptionClickListener(this, product, dialog));
            contentView.addView(header);
        }

        ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
        // The width is applied after show() and set to ScreenUtil.screenWidth, which is truncated
        // to an int.
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) ScreenUtil.screenWidth;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Swaps the progress and error views for the no-data view and leaves the scroll view as it is.
     */
    public void showNoData() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress, error and no-data views and reveals the form's scroll view.
     */
    public void showContent() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.scrollview_layout).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so the right button can be looked up and styled before super.onCreate runs.
        setContentView(R.layout.activity_exchange_shop_recharge);

        Button rightButton = (Button) findViewById(R.id.button_right);
        rightButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        // Uses new wrap-content RelativeLayout params when the button has none; otherwise it edits
        // the existing params in place.
        if (params == null) {
            rightButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(this.getResources().getColor(R.color.pink));
        rightButton.setText(R.string.exchange_rule);
        rightButton.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        rightButton.setOnClickListener(new ExchangeRuleClickListener(this));

        super.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(R.string.exchange_shop_recharge);
        findViewById(R.id.recharge_submit).setOnClickListener(new RechargeSubmitClickListener(this));
        findViewById(R.id.btn_select_gold).setOnClickListener(new RechargeSelectGoldClickListener(this));

        gameId = this.getIntent().getLongExtra("game_id", 0);
        // The game name from the intent is shown only as a label; gameId is the value held for
        // later use.
        String gameName = this.getIntent().getStringExtra("game_name");

        TextView myIntegral = (TextView) findViewById(R.id.recharge_my_integral);
        // The point balance is written once here at creation.
        myIntegral.setText(UserInfo.getInstance().getIntegral() + "");

        TextView txtGameName = (TextView) findViewById(R.id.recharge_game_name);
        txtGameName.setText(gameName);

        // The screen's content root, kept in contentView.
        contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        EditText edit = (EditText) findViewById(R.id.recharge_game_server);
        // Server and role watchers get 1 and account and password watchers get 5, which in each
        // case is one less than the minimum length submitRecharge requires.
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.recharge_finish_server, 1));
        edit = (EditText) findViewById(R.id.recharge_game_account);
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.recharge_finish_account, 5));
        edit = (EditText) findViewById(R.id.recharge_game_password);
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.recharge_finish_password, 5));
        edit = (EditText) findViewById(R.id.recharge_game_role);
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.recharge_finish_role, 1));

        // The presenter gets the result; the QQ screen passes 2 as this last argument.
        ExchangeLogic.loadExchangeData(requestListener, ApiAction.success, 3);
    }
}
