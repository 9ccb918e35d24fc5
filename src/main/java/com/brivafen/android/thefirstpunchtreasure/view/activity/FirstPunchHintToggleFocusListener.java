/*
 * Hides an EditText's hint while it has focus. Gaining focus saves the hint in the view's tag and
 * clears it, and losing focus restores the hint from that tag.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.View;
import android.widget.EditText;

public class FirstPunchHintToggleFocusListener implements View.OnFocusChangeListener  {
	final RequestFirstPunchActivity activity;
	
	public FirstPunchHintToggleFocusListener(RequestFirstPunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText)v;
		if(!hasFocus) {
			editText.setHint(editText.getTag().toString());
		} else {
			editText.setTag(editText.getHint().toString());
			editText.setHint("");
		}
	}

}
