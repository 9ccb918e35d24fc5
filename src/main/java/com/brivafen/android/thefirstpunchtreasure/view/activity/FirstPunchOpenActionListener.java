/*
 * Click listener that opens the rule details of its FirstPunchOpenActivity through
 * openRuleDetails, whatever view fired the click.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FirstPunchOpenActionListener implements OnClickListener {

    final FirstPunchOpenActivity activity;

    FirstPunchOpenActionListener(FirstPunchOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openRuleDetails();
    }

}
