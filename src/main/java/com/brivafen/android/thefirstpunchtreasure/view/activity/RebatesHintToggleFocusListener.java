/*
 * Hides an EditText's hint while it has focus and restores it when focus leaves. The view's tag
 * holds the hint in between.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.widget.EditText;

public class RebatesHintToggleFocusListener implements android.view.View.OnFocusChangeListener {
    final RequestRebatesActivity activity;

	public RebatesHintToggleFocusListener(RequestRebatesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText t = (EditText)v;
        if(!hasFocus){
            // This relies on the tag stored when focus was gained.
            t.setHint(t.getTag().toString());
        }else{
            t.setTag(t.getHint().toString()); 
            t.setHint("");
        }
    }
}
