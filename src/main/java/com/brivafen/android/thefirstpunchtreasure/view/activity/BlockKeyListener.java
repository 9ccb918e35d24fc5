/*
 * Dialog key listener that swallows every key press sent to the dialog.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockKeyListener implements DialogInterface.OnKeyListener{

    final PreviewActivity activity;
    
    BlockKeyListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        
        // Returning true marks each key event as consumed, so the dialog's own key handling, such
        // as closing on back, never runs.
        return true;
    }
    
}
