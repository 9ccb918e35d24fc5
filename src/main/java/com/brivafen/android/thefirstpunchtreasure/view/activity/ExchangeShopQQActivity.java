/*
 * Runs the screen where the user spends points to recharge a QQ account. The user enters the QQ
 * number, confirms it and picks a product from a list dialog. submitQQExchange then checks the
 * input and the user's points before it opens a yes/no dialog. The listener classes call back into
 * this activity, and the goods id they set on it is read at submit time. On creation the screen
 * starts an exchange-data request; the presenter built in the constructor gets the result and
 * calls showContent or showNoData.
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
 * Exchange shop qq charge
 */
public final class ExchangeShopQQActivity extends BaseActivity {

    /**
     * Built in the constructor, so it exists before onCreate hands it to
     * ExchangeLogic.loadExchangeData.
     */
    QQExchangePresenter requestListener;

    /**
     * The product picked in the gold dialog; 0 means nothing is picked, and submitQQExchange stops
     * with a toast in that case.
     */
    int selectedGoodsId;
    /**
     * Filled either from the stored account in onCreate or from the input field each time
     * submitQQExchange runs.
     */
    String qqNumber;

    public ExchangeShopQQActivity() {
        super();
        requestListener = new QQExchangePresenter(this, this, this);
    }

    /**
     * The dialog can only be closed by its two buttons, because touches outside it are ignored;
     * the yes button's listener gets the dialog so it can act on it.
     */
    private void showConfirmDialog() {
        Dialog dialog = new Dialog(ExchangeShopQQActivity.this, R.style.showDialog);
        dialog.setContentView(R.layout.dialog_exchange);
        dialog.setCanceledOnTouchOutside(false);

        View view = dialog.findViewById(R.id.dialog_no);
        view.setOnClickListener(new ExchangeDialogCancelListener(this, dialog));

        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new QQDialogConfirmListener(this, dialog));

        ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));

        dialog.show();
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns: number
     * length, confirmation, product choice, then balance. For example, "123" fails the first
     * check, while "12345" with a confirmation of "12346" fails the match check.
     */
    final void submitQQExchange() {
        EditText edit = (EditText) findViewById(R.id.exchange_shop_qq_number);
        qqNumber = edit.getText().toString();
        if (qqNumber == null || qqNumber.length() < 4) {
            Toast.makeText(ExchangeShopQQActivity.this, getResources().getString(R.string.input_qq_account), Toast.LENGTH_SHORT).show();
            return;
        }

        // When onCreate hides the confirmation row for a stored account, this block is skipped and
        // only the first field is checked.
        View confirm = findViewById(R.id.exchange_shop_qq_number_confirmaccount_layout);
        if (confirm.getVisibility() != View.GONE) {
            edit = (EditText) findViewById(R.id.exchange_shop_qq_number_confirmaccount);
            String confirmNumber = edit.getText().toString();
            if (confirmNumber == null || confirmNumber.length() < 4) {
                Toast.makeText(ExchangeShopQQActivity.this, getResources().getString(R.string.input_qq_account_2), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!qqNumber.equals(confirmNumber)) {
                Toast.makeText(ExchangeShopQQActivity.this, getResources().getString(R.string.input_qq_account_3), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedGoodsId == 0) {
            Toast.makeText(ExchangeShopQQActivity.this, getResources().getString(R.string.plase_select_goods), Toast.LENGTH_SHORT).show();
            return;
        }

        // Looks up the picked product's price. If no product in the list has the picked id, the
        // loop ends without a balance check and the dialog still opens.
        ArrayList<GoldProduct> products = GoldProduct.getAll();
        for (GoldProduct product : products) {
            if (selectedGoodsId == product.getId()) {
                // Points exactly equal to the price pass; for example, 100 points against a price
                // of 100 goes on to the dialog.
                if (UserInfo.getInstance().getIntegral() < product.getPrice()) {
                    Toast.makeText(ExchangeShopQQActivity.this, getResources().getString(R.string.coin_insufficient), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            }
        }

        showConfirmDialog();
    }

    /**
     * Builds one clickable row per product, so an empty product list gives an empty dialog. Each
     * row's listener gets its product and the dialog, which is how a choice reaches this activity.
     */
    final void showGoldSelectDialog() {
        ArrayList<GoldProduct> products = GoldProduct.getAll();
        Dialog dialog = new Dialog(ExchangeShopQQActivity.this, R.style.showDialog);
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
            // Row text is name + need1 + count + need2; the spans below colour these four parts by
            // their lengths, so the text must be built in exactly this order.
            header.setText(product.getName() + need1 + product.getCount() + need2);

            header.setGravity(Gravity.CENTER);

            SpannableStringBuilder builder = new SpannableStringBuilder(header.getText().toString());

            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.pink));
            ForegroundColorSpan greySpan = new ForegroundColorSpan(this.getResources().getColor(R.color.content_gray_2));
            ForegroundColorSpan goldSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.golden));
            ForegroundColorSpan greySpan2 = new ForegroundColorSpan(this.getResources().getColor(R.color.content_gray_2));
            // Span bounds add up the part lengths. For example, with a name of length 3, need1 of
            // length 2, count of length 2 and need2 of length 1, the ranges are [0,3) pink, [3,5)
            // grey, [5,7) golden and [7,8) grey.
            builder.setSpan(purpleSpan, 0, product.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(greySpan, product.getName().length(), product.getName().length() + need1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(goldSpan, product.getName().length() + need1.length(), product.getName().length() + need1.length() + product.getCount().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(greySpan2, product.getName().length() + need1.length() + product.getCount().length(), product.getName().length() + need1.length() + product.getCount().length() + need2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            header.setText(builder);

            header.setOnClickListener(new QQGoldOptionClickListener(this, product, dialog));
            contentView.addView(header);
        }

        // Scaling is applied to the layout root after the rows are added, so the rows are scaled
        // along with it.
        ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
        dialog.show();

        // After show(), the window width is set to ScreenUtil.screenWidth, truncated to an int.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) ScreenUtil.screenWidth;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Leaves the scroll view's visibility unchanged and only swaps the progress and error views
     * for the no-data view.
     */
    public void showNoData() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress, error and no-data views together so only the form stays visible.
     */
    public void showContent() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.scrollview_layout).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before anything else, because the findViewById calls for the right
        // button below need it in place even though super.onCreate has not run yet.
        setContentView(R.layout.activity_exchange_shop_qq);

        Button rightButton =(Button) findViewById(R.id.button_right);
        rightButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        // If the button has no layout params, new RelativeLayout wrap-content params are set.
        // Otherwise the existing params are changed in place to wrap content.
        if (layoutParams == null) {
            rightButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color.pink));
        rightButton.setText(R.string.exchange_rule);
        rightButton.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        rightButton.setOnClickListener(new ExchangeRuleClickListener(this));

        super.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(R.string.exchange_shop_qq_recharge);
        View button = findViewById(R.id.recharge_submit);
        button.setOnClickListener(new QQSubmitClickListener(this));

        View select_gold = findViewById(R.id.btn_select_gold);
        select_gold.setOnClickListener(new QQSelectGoldClickListener(this));

        TextView myIntegral = (TextView) findViewById(R.id.recharge_my_integral);
        // Shows the current points once, at creation; it does not refresh here after an exchange.
        myIntegral.setText(UserInfo.getInstance().getIntegral() + "");

        // The screen's content root, kept in contentView.
        contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        EditText edit = (EditText) findViewById(R.id.exchange_shop_qq_number);
        // Each of the two QQ fields gets its own watcher, bound to a separate view id with the
        // argument 5.
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.qq_finish_account, 5));
        edit = (EditText) findViewById(R.id.exchange_shop_qq_number_confirmaccount);
        edit.addTextChangedListener(new InputCompletionWatcher(this, R.id.aa_finish_account_confirm, 5));

        // A stored account counts only if it has at least 4 characters, the same minimum
        // submitQQExchange enforces. It then locks the field and hides the confirmation row, so
        // submit skips the match check.
        if (UserInfo.getInstance().getQqAccount() != null && UserInfo.getInstance().getQqAccount().length() > 3) {
            qqNumber = UserInfo.getInstance().getQqAccount();
            edit = (EditText) findViewById(R.id.exchange_shop_qq_number);
            edit.setText(qqNumber);
            edit.setEnabled(false);
            findViewById(R.id.exchange_shop_qq_number_confirmaccount_layout).setVisibility(View.GONE);
        }

        // The presenter gets the outcome of this request; the game-recharge screen passes 3 as the
        // last argument instead of 2.
        ExchangeLogic.loadExchangeData(requestListener, ApiAction.success, 2);
    }
}
