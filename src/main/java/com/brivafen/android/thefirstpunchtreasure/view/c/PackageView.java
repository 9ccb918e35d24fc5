package com.brivafen.android.thefirstpunchtreasure.view.c;

import com.brivafen.android.thefirstpunchtreasure.logic.b.ErrorResult;

/**
 * A screen showing a paged list of gift packages.
 */
public interface PackageView {

	/**
	 * Called when a page request has been answered, whatever the outcome.
	 */
	void onRefreshDone();

	/**
	 * Shows the error view; its retry loads as the failed request did.
	 */
	void showRequestError(ErrorResult result);
}
