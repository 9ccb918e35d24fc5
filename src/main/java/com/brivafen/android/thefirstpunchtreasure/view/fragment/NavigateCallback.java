/*
 * Checked by NavigateFragment.selectTab; false leaves the highlight unchanged.
 */
package com.brivafen.android.thefirstpunchtreasure.view.fragment;

public interface NavigateCallback {

	boolean isTabEnabled(int tabNumber);
}
