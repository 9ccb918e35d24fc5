package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;

/**
 * 删除: drops the shown image from the list (the file stays). The next image, or the last one,
 * is shown; when none is left the screen leaves as Back does, returning the empty list.
 */
final class ImageDeleteClickListener implements OnClickListener {
    final ImageBrowseActivity activity;

    ImageDeleteClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filePaths.remove(activity.currentIndex);
        activity.pageViews.remove(activity.currentIndex);
        if (activity.filePaths.isEmpty()) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return;
        }
        activity.currentIndex = Math.min(activity.currentIndex, activity.filePaths.size() - 1);
        activity.pagerAdapter.notifyDataSetChanged();
        ((TextView) activity.findViewById(R.id.button_image_browse_text)).setText((activity.currentIndex + 1) + "/" + activity.filePaths.size());
    }
}
