/*
 * When a dialog is cancelled, redraws the message list so item changes made while it was open
 * become visible.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;

/**
 * 对话框取消时更新列表
 * @see MessageActivity
 */
class DialogDismissListener implements DialogInterface.OnCancelListener{

    final MessageActivity activity;
    
    DialogDismissListener(MessageActivity activity){
        this.activity = activity;        
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The adapter can be null, and then nothing is refreshed.
        if(activity.adapter!=null){
            activity.adapter.notifyDataSetChanged();
        }
    }

}
