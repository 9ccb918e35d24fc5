/*
 * Text watcher that switches an ImageView, found by viewId in the activity, between the finished
 * and unfinished icons whenever the watched text changes.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.brivafen.android.thefirstpunchtreasure.R;

public class ImageStatusWatcher implements TextWatcher {
	final RequestFirstPunchActivity activity;
	private int viewId;
	private int minLength;
	
	public ImageStatusWatcher(RequestFirstPunchActivity activity, int viewId, int minLength) {
		this.activity = activity;
		this.viewId = viewId;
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
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String content = s.toString();
		// Finished only when the length is above minLength and below 30. For example, with
		// minLength 5, lengths 6 to 29 pass, while 5 or 30 show unfinished.
		if(content == null || "".equals(content) || content.length() <= minLength || content.length() >= 30) {
    		((ImageView)activity.findViewById(viewId)).setImageResource(R.drawable.logo_request_first_punch_unfinished);
    	} else {
			((ImageView)activity.findViewById(viewId)).setImageResource(R.drawable.logo_request_first_punch_finish);
    	}
	}
}
