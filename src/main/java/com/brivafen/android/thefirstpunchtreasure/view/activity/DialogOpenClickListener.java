/*
 * Handles the open button of HomeActivity's ad dialog. It either opens the ad link in an external
 * viewer or starts one of two in-app activity screens. It then reports the open through
 * ClaimRequest and closes the dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ClaimRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class DialogOpenClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final HomeActivity activity;

	DialogOpenClickListener(HomeActivity context, Dialog dialog) {
		this.activity = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Type 2 means an external link; any other type opens an in-app screen.
		if (this.activity.adConfig.getType() == 2) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(this.activity.adConfig.getLink()));
			this.activity.startActivity(intent);
		} else {
			Class<?> cls;
			// activityType 1 opens FirstPunchOpenActivity; every other value falls back to
			// RebatesGameContentActivity.
			if (this.activity.adConfig.getActivityType() == 1) {
				cls = FirstPunchOpenActivity.class;
			} else {
				cls = RebatesGameContentActivity.class;
			}
			Intent intent = new Intent();
			intent.setClass(this.activity, cls);
			intent.putExtra("id", this.activity.adConfig.getActivityId());
			intent.putExtra("activity_name", this.activity.adConfig.getActivityName());
			this.activity.startActivity(intent);
		}
		// Runs after either branch, so the open is reported for links and in-app screens alike.
		ClaimRequest.claimById(this.activity.fragmentHost, ApiAction.open, this.activity.adConfig.getId());
		this.dialog.cancel();
	}
}
