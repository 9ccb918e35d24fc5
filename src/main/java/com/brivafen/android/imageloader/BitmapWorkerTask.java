package com.brivafen.android.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one bitmap for one ImageView, checking the memory cache first and decoding through the
 * loader on a miss.
 */
class BitmapWorkerTask
  extends android.os.AsyncTask
{
  Object data;
  final ImageLoader imageLoader;
  private final WeakReference imageViewReference;
  
  public BitmapWorkerTask(ImageLoader paramImageLoader, ImageView paramImageView)
  {
    this.imageLoader = paramImageLoader;
    this.imageViewReference = new WeakReference(paramImageView);
  }
  
  /**
   * Returns the view only while ImageLoader.getBitmapWorkerTask still reports this task for it; a
   * view reused for other data yields null, so stale results are dropped.
   */
  private ImageView getAttachedImageView()
  {
    ImageView localImageView = (ImageView)this.imageViewReference.get();
    if (this != ImageLoader.getBitmapWorkerTask(localImageView)) {
      localImageView = null;
    }
    return localImageView;
  }
  
  @Override
  protected Object doInBackground(Object... paramVarArgs)
  {
    return loadBitmap(paramVarArgs);
  }
  
  protected void displayBitmap(Bitmap paramBitmap)
  {
    Bitmap localBitmap = paramBitmap;
    // A cancelled task, or exitTasksEarly, discards the result even when a bitmap was loaded.
    if ((this.isCancelled()) || (((ImageLoader)this.imageLoader).exitTasksEarly)) {
      localBitmap = null;
    }
    ImageView localImageView = getAttachedImageView();
    if ((localBitmap != null) && (localImageView != null)) {
      this.imageLoader.setImageBitmap(localImageView, localBitmap);
    }
  }
  
  @Override
  protected void onPostExecute(Object paramObject)
  {
    displayBitmap((Bitmap)paramObject);
  }
  
  /**
   * Wakes every task blocked in loadBitmap so each re-checks pauseWork and its own cancellation.
   */
  protected void notifyWaiters(Bitmap paramBitmap)
  {
    super.onCancelled(paramBitmap);
    synchronized (((ImageLoader)this.imageLoader).pauseWorkLock)
    {
      ((ImageLoader)this.imageLoader).pauseWorkLock.notifyAll();
      return;
    }
  }
  
  @Override
  protected void onCancelled(Object paramObject)
  {
    notifyWaiters((Bitmap)paramObject);
  }
  
  protected Bitmap loadBitmap(Object... paramVarArgs)
  {
    this.data = paramVarArgs[0];
    // The cache key is String.valueOf(data), so null data maps to the key "null".
    String str = String.valueOf(this.data);
    Bitmap localBitmap = null;
    // Wait while work is paused, unless the task gets cancelled
    synchronized (((ImageLoader)this.imageLoader).pauseWorkLock)
    {
      // A loop rather than a single wait, so spurious wakeups and notifyAll calls meant for other
      // tasks re-check the condition; interrupts are swallowed.
      while ((this.imageLoader.pauseWork) && (!this.isCancelled())) {
        try
        {
          ((ImageLoader)this.imageLoader).pauseWorkLock.wait();
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
    // Each stage re-checks cancellation, view attachment and exitTasksEarly, skipping the lookup
    // or decode whose result would be discarded.
    if ((((ImageLoader)this.imageLoader).memoryCache != null) && (!this.isCancelled()) && (this.getAttachedImageView() != null) && (!((ImageLoader)this.imageLoader).exitTasksEarly)) {
      localBitmap = ((ImageLoader)this.imageLoader).memoryCache.get(str);
    }
    if ((localBitmap == null) && (!this.isCancelled()) && (this.getAttachedImageView() != null) && (!((ImageLoader)this.imageLoader).exitTasksEarly)) {
      localBitmap = this.imageLoader.processBitmap(paramVarArgs[0]);
    }
    // Cached even if the task was cancelled during decoding, so the decode is kept for later
    // requests.
    if ((localBitmap != null) && (((ImageLoader)this.imageLoader).memoryCache != null)) {
      ((ImageLoader)this.imageLoader).memoryCache.put(str, localBitmap);
    }
    return localBitmap;
  }
}
