package com.brivafen.android.thefirstpunchtreasure.view.adapter;

import android.widget.CompoundButton;

import com.brivafen.android.thefirstpunchtreasure.model.Message2;

/**
 * Copies each checkbox change into the pinned flag of the message bound to that row. A new
 * instance is created for every bind.
 */
class MessageCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final Message2 item;

    MessageCheckListener( Message2 one ) {
        this.item = one;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        item.setPinned( isChecked );
    }
}
