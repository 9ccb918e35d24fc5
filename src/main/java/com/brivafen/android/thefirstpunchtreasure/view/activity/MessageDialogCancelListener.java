/*
 * Button handler that closes the dialog it was built with.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框按钮
 * @see MessageActivity
 */
class MessageDialogCancelListener implements View.OnClickListener{
    final MessageActivity activity;
    
    private final Dialog dialog;
    
    MessageDialogCancelListener(MessageActivity activity, final Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;       
    }
    
    @Override
    public void onClick(View v) {
        // Uses cancel rather than dismiss, so any OnCancelListener registered on the dialog also
        // runs.
        dialog.cancel();
    }

}
