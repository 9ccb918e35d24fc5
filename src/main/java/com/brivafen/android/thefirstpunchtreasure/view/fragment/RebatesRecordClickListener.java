/*
 * Switches SelfAnnunciationFragment to tab 3 and asks host for rebate records. It passes 1014 and
 * true, the same call a pull-down makes on that tab.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.TypedPageRequest;

class RebatesRecordClickListener implements View.OnClickListener {

	final SelfAnnunciationFragment owner;

	RebatesRecordClickListener(SelfAnnunciationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selectTab(3);
		TypedPageRequest.loadPage(owner.host, 1014, ApiAction.rebates_record, true);
	}
}
