package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;

/**
 * A screen showing a paged list of gift packages.
 */
public interface PackageView {

	/**
	 * The list this screen pages.
	 */
	PackageManager getPackages();

	/**
	 * Called when a page request has been answered, whatever the outcome.
	 */
	void onRefreshDone();

	/**
	 * Shows the list anew from its first row.
	 */
	void showPackageList();

	/**
	 * Shows a page appended to the list.
	 */
	void refreshList();

	void showEmptyState();

	/**
	 * Shows the error view; its retry loads as the failed request did.
	 */
	void showRequestError(ErrorResult result);
}
