/*
 * Shows a set of local image files as swipeable pages, starting at the index passed in the intent.
 * onCreate reads the index, path list and delete flag, wires the back and delete buttons, then
 * calls showPages to build one page view per file for the pager adapter. Pressing back returns the
 * current path list to the caller and uses the list size as the result code.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;

import java.util.ArrayList;

/**
 * Browse Image
 */
public final class ImageBrowseActivity extends BaseActivity {
    private ViewPager viewPager;
    ArrayList pageViews;
    ImagePagerAdapter pagerAdapter;
    int currentIndex = 0;
    ArrayList filePaths;

    /**
     * Returns without building pages when the list is null or empty. Otherwise it decodes every
     * file up front with 1280 by 1280 as the target size, so all bitmaps are in memory at once.
     */
    public void showPages() {
        if (filePaths == null || filePaths.size() < 1)
            return;
        pageViews = new ArrayList();
        LayoutInflater layoutInflater = this.getLayoutInflater();
        String filePath;
        for (Object path : filePaths) {
            filePath = (String) path;
            View view = layoutInflater.inflate(R.layout.guide_page, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.activity_guide_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath, 1280, 1280);
            imageView.setImageBitmap(bitmap);
            pageViews.add(view);
        }
        viewPager = (ViewPager) findViewById(R.id.image_browse_view_pages);
        pagerAdapter = new ImagePagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
        // Jumps to the start index after the adapter is set, so the first visible page matches the
        // counter set in onCreate.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_browse);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        currentIndex = intent.getIntExtra("index", 0);
        filePaths = intent.getStringArrayListExtra("file_path_list");
        // The delete button shows unless the caller passes false.
        boolean isShowDelete = intent.getBooleanExtra("isShowDelete", true);
        TextView v = (TextView) findViewById(R.id.button_image_browse_text);
        // The counter is 1-based; for example, index 0 in a list of 3 shows "1/3".
        v.setText((currentIndex + 1) + "/" + filePaths.size());
        findViewById(R.id.button_image_browse_back).setOnClickListener(new ImageBackClickListener(this));
        if (isShowDelete) {
            findViewById(R.id.button_image_browse_delete).setOnClickListener(new ImageDeleteClickListener(this));
        } else {
            findViewById(R.id.button_image_browse_delete).setVisibility(View.GONE);
        }
        showPages();
    }

    // 捕捉返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of back and consumes it. The path list goes back under
        // "filePathList", and the result code is its size, so a list of 2 paths returns result
        // code 2.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("filePathList", filePaths);
            this.setResult(filePaths.size(), intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
