/*
 * Switches an ImageView between the finished and unfinished icons as the user types. Each text
 * change checks the length against an exclusive range.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.brivafen.android.thefirstpunchtreasure.R;

public class InputCompletionWatcher implements TextWatcher {
	final BaseActivity activity;
	/**
	 * Exclusive lower bound on the text length.
	 */
	private int minLength;
	private int imageViewId;

	public InputCompletionWatcher(BaseActivity activity,
			int imageViewId, int minLength) {
		this.activity = activity;
		this.imageViewId = imageViewId;
		this.minLength = minLength;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Example: with minLength 5, lengths 6 to 29 show the finished icon, and 5 or 30 show the
		// unfinished one.
		String realText = text.toString();
		if ((realText != null && !"".equals(realText)  && (realText.length() > minLength)&& (realText.length() < 30))) {
			((ImageView) activity.findViewById(imageViewId)).setImageResource(R.drawable.logo_request_first_punch_finish);
		}else{
			((ImageView) activity.findViewById(imageViewId)).setImageResource(R.drawable.logo_request_first_punch_unfinished);
		}
	}

}
