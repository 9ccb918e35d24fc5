/*
 * Shows the exchange shop menu: onCreate loads the layout, sets the title, and then gives each of
 * the four entry rows its own click listener that holds this activity.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;

public final class ExchangeShopActivity extends BaseActivity {

	/**
	 * Each findViewById here works only after setContentView has run in onCreate. Every row gets a
	 * new listener instance.
	 */
	private void setupClickListeners() {
		// 充值
		findViewById(R.id.exchange_shop_layout_recharge).setOnClickListener(new RechargeClickListener(this));
		// 支付宝
		findViewById(R.id.exchange_shop_layout_alipay).setOnClickListener(new AlipayEntryClickListener(this));
		// QQ
		findViewById(R.id.exchange_shop_layout_qq).setOnClickListener(new QqEntryClickListener(this));
		// 移动充值
		findViewById(R.id.exchange_shop_layout_mobile).setOnClickListener(new MobileEntryClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange_shop);
		super.onCreate(savedInstanceState);
		TextView titleTextView = (TextView) findViewById(R.id.text_title);
		titleTextView.setText(R.string.exchange_shop);
		setupClickListeners();
	}

}
