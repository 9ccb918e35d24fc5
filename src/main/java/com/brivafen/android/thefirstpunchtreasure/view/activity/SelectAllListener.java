/*
 * Applies a select-all checkbox to the shared message list by setting each item's pinned flag to
 * the checkbox state, then redraws the list.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.widget.CompoundButton;

import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;

import java.util.ArrayList;

/**
 * 全选
 * @see MessageActivity
 */
class SelectAllListener implements CompoundButton.OnCheckedChangeListener{

    final MessageActivity activity;
    
    SelectAllListener(MessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<MessageItem> list = MessageList.getInstance().getMessages();
        
        // Checked pins every message and unchecked unpins every one. DeleteSelectedListener later
        // deletes whichever items are pinned.
        if(isChecked){
            for (MessageItem message : list) {
                message.setPinned(true);
            }
        }else{
            for (MessageItem message : list) {
                message.setPinned(false);
            }
        }
        
        // Skipped when no adapter exists yet.
        if(activity.adapter!=null){
            activity.adapter.notifyDataSetChanged();
        }

    }

}
