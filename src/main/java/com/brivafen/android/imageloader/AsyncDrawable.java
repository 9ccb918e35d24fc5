/*
 * Shows a placeholder bitmap while weakly tracking the BitmapWorkerTask that will fill it, so the
 * task can still be garbage collected.
 */
package com.brivafen.android.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    private final WeakReference bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference = new WeakReference(bitmapWorkerTask);
    }

    /**
     * Returns null once the task has been collected.
     */
    public BitmapWorkerTask getBitmapWorkerTask() {
        return (BitmapWorkerTask)bitmapWorkerTaskReference.get();
    }
}
