package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;

/**
 * 对话框取消时更新列表
 * @see MessageActivity
 */
class DialogDismissListener implements DialogInterface.OnCancelListener{

    final MessageActivity activity;
    
    DialogDismissListener(MessageActivity _activity){
        activity = _activity;        
    }
    
    @Override
    public void onCancel(DialogInterface arg0) {
        // Redraws the list when the dialog is cancelled, so flag changes show up.
        if(activity.adapter!=null){
            activity.adapter.notifyDataSetChanged();
        }
    }

}
