/*
 * Collects the ids of all pinned messages in the shared message list and asks for them to be
 * deleted, with the outcome reported through the activity's repository callback.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;

import com.brivafen.android.thefirstpunchtreasure.logic.loader.ListRequest;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;

/**
 * 删除信息按钮
 * @see MessageActivity
 */
class DeleteSelectedListener implements View.OnClickListener{
    final MessageActivity activity;
    
    DeleteSelectedListener(MessageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        StringBuilder buff = new StringBuilder();
        ArrayList<MessageItem> list = MessageList.getInstance().getMessages();
        for (MessageItem message : list) {
            if(message.isPinned()){
                buff.append(message.getId()).append(",");
            }
        }
        // With nothing pinned, no request is sent. Otherwise the trailing comma is dropped, so ids
        // 3 and 7 give "3,7".
        if(buff.length()>0){
            buff.deleteCharAt(buff.length()-1);
            
            ListRequest.loadByIdStr(activity.repositoryCallback, ApiAction.delete, buff.toString());
        }
    }

}
