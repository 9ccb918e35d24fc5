/*
 * Lets a fragment holding a NavigateCallback ask HomeActivity to change tab.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import com.brivafen.android.thefirstpunchtreasure.view.fragment.NavigateCallback;

/**
 * Forwards tab-enabled queries from NavigateCallback to HomeActivity.switchFragment.
 */
class HomeActivityCallback implements NavigateCallback {
    final HomeActivity activity;

    HomeActivityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isTabEnabled(int index) {
        // The boolean is exactly what switchFragment returns.
        return this.activity.switchFragment(index);
    }
}
