/*
 * Tracks paging in the image browser. ImageDeleteClickListener removes the entry at currentIndex,
 * so that index must follow every page change.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;

/** Keeps the current index and the "n/total" text in step with the shown page. */
final class ImagePageChangeListener implements OnPageChangeListener {
    final ImageBrowseActivity activity;

    ImagePageChangeListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based and the text is one-based: the third of five pages gives index 2
        // and the text "3/5".
        activity.currentIndex = position;
        ((TextView) activity.findViewById(R.id.button_image_browse_text)).setText((position + 1) + "/" + activity.filePaths.size());
    }

    /**
     * Scroll progress needs no work, because only the settled page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
