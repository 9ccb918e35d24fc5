/*
 * Copies each change of a check box into the pinned flag of the single MessageItem given at
 * construction, so the choice is kept in the item itself rather than in a reused view.
 */
package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.widget.CompoundButton;

import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageItem item;

    MessageCheckListener( MessageItem one ) {
        this.item = one;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        item.setPinned( isChecked );
    }
}
