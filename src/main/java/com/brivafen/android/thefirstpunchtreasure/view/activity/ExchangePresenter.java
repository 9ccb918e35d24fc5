package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.BaseRequest;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

/**
 * Handles an exchange screen's requests: its products (success), none of its kind (not_data), a
 * finished exchange (next), and a product load that failed, which shows the error view with a retry.
 */
abstract class ExchangePresenter extends BaseHandler {
	final Context context;

	ExchangePresenter(BaseActivity activity, Context context) {
		super(activity);
		this.context = context;
	}

	abstract void showContent();

	abstract void showNoData();

	@Override
	public void handleMessage(Message msg) {
		ApiAction action = ApiAction.values()[msg.what];
		switch (action) {
		case success:
			showContent();
			break;
		case not_data:
			showNoData();
			break;
		case next:
			// The exchange's reply has put the points left into UserInfo.
			((TextView) activity.findViewById(R.id.recharge_my_integral)).setText(UserInfo.getInstance().getIntegral() + "");
			Toast.makeText(context, R.string.exchange_success, Toast.LENGTH_SHORT).show();
			break;
		case timeout:
			if (activity.findViewById(R.id.scrollview_layout).getVisibility() != View.VISIBLE) {
				final BaseRequest request = (BaseRequest) msg.obj;
				activity.findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
				activity.findViewById(R.id.request_error).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.request_error_refresh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.findViewById(R.id.request_error).setVisibility(View.GONE);
						activity.findViewById(R.id.activity_progress_round_layout).setVisibility(View.VISIBLE);
						request.execute();
					}
				});
				break;
			}
			super.handleMessage(msg);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
