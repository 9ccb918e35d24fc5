/*
 * Mobile recharge screen that trades the user's integral for a gold product, following the Alipay
 * withdrawal flow without the account checks. onCreate sets up the rule button, wires submit and
 * product selection, fills the phone field from UserInfo and starts ExchangeLogic.loadExchangeData
 * with the presenter. The select dialog gives each product and the dialog to its row listener.
 * submitRecharge checks selectedGoodsId and the price against the integral before it opens the
 * confirm dialog, whose yes listener receives this activity and the dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.brivafen.android.thefirstpunchtreasure.logic.request.ExchangeLogic;
import com.brivafen.android.thefirstpunchtreasure.model.GoldProduct;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;

import java.util.ArrayList;

/**
 * 移动充值
 * 
 */
public final class ExchangeShopMobileActivity extends BaseActivity {

	/**
	 * Built at field initialisation with this activity passed three times, then handed to
	 * ExchangeLogic.loadExchangeData at the end of onCreate.
	 */
	MobilePresenter presenter = new MobilePresenter(this, this, this);

	/** 当前选择的物品ID */
	int selectedGoodsId;

	/** 显示提交确认对话框 */
	private void showConfirmDialog() {
		final Dialog dialog = new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.dialog_exchange);
		// A touch outside the dialog does not close it. Both buttons' listeners receive this
		// dialog instance.
		dialog.setCanceledOnTouchOutside(false);
		final Button noButton = (Button) dialog.findViewById(R.id.dialog_no);
		noButton.setOnClickListener(new ExchangeDialogCancelListener(this, dialog));
		final View yesBtn = dialog.findViewById(R.id.dialog_yes);
		yesBtn.setOnClickListener(new MobileDialogYesClickListener(this, dialog));
		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		dialog.show();
	}

	/** 提交充值 */
	final void submitRecharge() {
		// A value of 0 means nothing is selected. With integral 30 and price 50, the insufficient
		// toast appears and the method returns. With integral 50 and price 50, the check passes
		// because the comparison is strict less-than. An id that matches no product skips the
		// check, and the dialog still opens.
		if (selectedGoodsId != 0) {
			ArrayList<GoldProduct> goldProducts = GoldProduct.getAll();
			for (GoldProduct goldProduct : goldProducts) {
				if (selectedGoodsId == goldProduct.getId()) {
					if (UserInfo.getInstance().getIntegral() < goldProduct.getPrice()) {
						Toast.makeText(this, getResources().getString(R.string.coin_insufficient), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Only the first product with a matching id is checked.
					break;
				}
			}
			showConfirmDialog();
		} else {
			Toast.makeText(this, getResources().getString(R.string.plase_select_goods), Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示金币选项对话框 */
	final void showGoldSelectDialog() {

		final Dialog dialog = new Dialog(this, R.style.showDialog);
		dialog.setContentView(R.layout.dialog_select_gold);
		LinearLayout parent = (LinearLayout) dialog.findViewById(R.id.select_gold_content);

		// Rows follow the order of GoldProduct.getAll. An empty list leaves the dialog without
		// rows.
		for (final GoldProduct goldProduct : GoldProduct.getAll()) {
			TextView item = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtil.scaleHeight(60.0));

			item.setLayoutParams(params);
			// Unlike the Alipay list, no base text color is set, so the spans alone color the four
			// parts.
			item.setTextSize(20);
			item.setBackgroundResource(R.drawable.border);

			String need1 = getResources().getString(R.string.need1);
			String need2 = getResources().getString(R.string.need2);
			// The row text is name, need1, count, need2 in this order, and the span offsets below
			// rely on it.
			item.setText(goldProduct.getName() + need1 + goldProduct.getCount() + need2);

			item.setGravity(Gravity.CENTER);

			// The builder copies the plain joined text, so the span offsets below index into
			// exactly that string.
			SpannableStringBuilder builder = new SpannableStringBuilder(item.getText().toString());
			ForegroundColorSpan pinkSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink));
			ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.content_gray_2));
			ForegroundColorSpan firstGraySpan = new ForegroundColorSpan(getResources().getColor(R.color.content_gray_2));
			ForegroundColorSpan goldenSpan = new ForegroundColorSpan(getResources().getColor(R.color.golden));
			// The spans cover consecutive ranges. With name length 5, need1 2, count 3 and need2
			// 1: pink [0,5), gray [5,7), golden [7,10), gray [10,11).
			builder.setSpan(pinkSpan, 0, goldProduct.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			builder.setSpan(firstGraySpan, goldProduct.getName().length(), goldProduct.getName().length()
					+ need1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(goldenSpan, goldProduct.getName().length() + need1.length(),
					goldProduct.getName().length() + need1.length() + goldProduct.getCount().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(graySpan, goldProduct.getName().length() + need1.length()
					+ goldProduct.getCount().length(),
					goldProduct.getName().length() + need1.length() + goldProduct.getCount().length() + need2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The styled builder replaces the plain text set above.
			item.setText(builder);

			// Each row listener gets this activity, its own product and the shared dialog.
			item.setOnClickListener(new MobileGoldItemClickListener(this, goldProduct, dialog));
			parent.addView(item);
		}

		ScreenUtil.scaleView(dialog.findViewById(R.id.layout_view));
		dialog.show();
		// The width is set after show() by rewriting the window attributes to the screen width
		// cast to int.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) ScreenUtil.screenWidth;

		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Hides the progress and error views and shows the no-data view, without changing
	 * scrollview_layout.
	 */
	public void showEmptyState() {
		findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		findViewById(R.id.request_error).setVisibility(View.GONE);
		findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the progress, error and no-data views and shows the scrolling content.
	 */
	public void showContent() {
		findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
		findViewById(R.id.request_error).setVisibility(View.GONE);
		findViewById(R.id.activity_not_data).setVisibility(View.GONE);
		findViewById(R.id.scrollview_layout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange_shop_mobile);

		// 设置右上角按钮
		Button rightButton = (Button) findViewById(R.id.button_right);
		rightButton.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = rightButton.getLayoutParams();
		// Existing params are edited in place to wrap content in both directions. The Alipay
		// screen uses full height here instead.
		if (params == null) {
			rightButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(getResources().getColor(R.color.pink));
		rightButton.setText(R.string.exchange_rule);
		rightButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		rightButton.setOnClickListener(new ExchangeRuleClickListener(this));

		// super.onCreate runs only after the layout and the rule button are ready. The title is
		// set after it.
		super.onCreate(savedInstanceState);
		TextView titleTextView = (TextView) findViewById(R.id.text_title);
		titleTextView.setText(R.string.exchange_shop_mobile_recharge);

		// 注册按钮事件
		findViewById(R.id.recharge_submit).setOnClickListener(new MobileSubmitClickListener(this));
		findViewById(R.id.btn_select_gold).setOnClickListener(new MobileSelectGoldClickListener(this));
		// 为输入框添加文本监听
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		EditText textView = (EditText) findViewById(R.id.exchange_shop_mobile_number);
		// The watcher is attached before the phone number is filled in below, so it sees that text
		// change.
		textView.addTextChangedListener(new InputCompletionWatcher(this, R.id.mobile_finish_account, 5));
		TextView my_integral_num = (TextView) findViewById(R.id.recharge_my_integral);
		my_integral_num.setText(UserInfo.getInstance().getIntegral() + "");

		// 填入用户手机号码
		textView = (EditText) findViewById(R.id.exchange_shop_mobile_number);
		// The phone field is filled from UserInfo and stays editable.
		textView.setText(UserInfo.getInstance().getMobile());

		// 初始化逻辑
		ExchangeLogic.loadExchangeData(presenter, ApiAction.success, 1);

	}

}
