/*
 * Turns results posted to the message screen into UI updates, picking the branch from the
 * ApiAction whose ordinal is Message.what. A finished delete removes every pinned item from the
 * shared list, refreshes the adapter and shows a toast. Success shows the messages, not_data shows
 * the empty state, and other actions go to BaseHandler.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Message;
import android.widget.Toast;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.MessageItem;
import com.brivafen.android.thefirstpunchtreasure.model.MessageList;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;

import java.util.ArrayList;

/**
 * 消息页面事件处理
 * @see MessageActivity
 */
public final class MessageHandler extends BaseHandler{
    
    final MessageActivity activity;
    
    public MessageHandler(MessageActivity activity){
        super(activity);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // A what value outside the ApiAction range throws ArrayIndexOutOfBoundsException.
        ApiAction apiAction = ApiAction.values()[msg.what];
        
        switch (apiAction) {
        
        case open:
            break;
        case delete:
            ArrayList<MessageItem> list = MessageList.getInstance().getMessages();
            for (int i=0;i<list.size();i++) {
                MessageItem message = list.get(i);
                if(message.isPinned()){
                    list.remove(message);
                    // Steps back after a removal so the item shifted into index i is checked too.
                    // For example, pinned items at 0 and 1 are both removed.
                    i--;
                }
            }
            if(activity.adapter!=null){
                activity.adapter.notifyDataSetChanged();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.delete_message_success), Toast.LENGTH_SHORT).show();
            break;
        case success:
            activity.showMessages();
            break;
        case not_data:
            activity.showEmptyState();
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}
