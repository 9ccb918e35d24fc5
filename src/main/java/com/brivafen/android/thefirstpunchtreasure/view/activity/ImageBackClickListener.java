package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

/** 返回: leaves as the Back key does, returning the remaining list. */
final class ImageBackClickListener implements OnClickListener {
    final ImageBrowseActivity activity;

    ImageBackClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
