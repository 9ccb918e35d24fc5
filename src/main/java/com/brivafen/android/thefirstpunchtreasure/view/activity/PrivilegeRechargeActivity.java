package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PackageLoader;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * 特权兑换界面: exchanges the gift named by the "giftId" extra for its price in gold, so the
 * signed-in user takes it and gets its code.
 */
public final class PrivilegeRechargeActivity extends BaseActivity {

	GiftPackage gift;
	long giftId;
	PrivilegeRechargeHandler handler = new PrivilegeRechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_privilege_recharge);
		super.onCreate(savedInstanceState);
		findViewById(R.id.privilege_recharge_submit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PackageLoader.take(handler, ApiAction.next, giftId);
			}
		});
		giftId = getIntent().getLongExtra("giftId", 0);
		gift = PackageLoader.load(handler, ApiAction.success, giftId);
	}

	public void showGift() {
		((TextView) findViewById(R.id.list_package_name)).setText(gift.getTitle());
		((TextView) findViewById(R.id.package_content)).setText(gift.getContent());
		TextView submit = (TextView) findViewById(R.id.privilege_recharge_submit);
		submit.setText(String.format(getResources().getString(R.string.exchange), gift.getPrice() + ""));
		submit.setEnabled(true);
	}

	/**
	 * The gift is taken: the detail screen below is opened anew, so it shows the code.
	 */
	public void showTaken() {
		Intent intent = new Intent(this, PackageInfoActivity.class);
		intent.putExtra("giftId", giftId);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
