package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Context;

import com.brivafen.android.thefirstpunchtreasure.logic.UpdateChecker;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.InfoRequest;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

class MainLoadTask extends UpdateChecker {

	/** Wrapped outside message handler. */
	final MainMessageHandler owner;

	/**
	 * Construct load task.
	 *
	 * @param owner
	 *            outside message handler.
	 * @param context
	 *            context instance.
	 */
	MainLoadTask(final MainMessageHandler owner, final Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onDialogDismissed() {
		// Resumes startup at the same step MainMessageHandler takes when checkUpdate does not
		// return 1.
		InfoRequest.fetchInfo(owner.activity.callback, ApiAction.next);

	}

}
