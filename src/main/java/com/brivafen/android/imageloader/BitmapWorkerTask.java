/*
 * Loads one bitmap for an ImageView off the UI thread and shows it only if the view still maps to
 * this task. loadBitmap waits while the shared ImageLoader is paused, tries its memory cache, then
 * processBitmap, and caches any result; onPostExecute hands the result to displayBitmap, and a
 * cancel runs notifyWaiters.
 */
package com.brivafen.android.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapWorkerTask
  extends android.os.AsyncTask
{
  Object data;
  final ImageLoader imageLoader;
  /**
   * Weak, so a pending task does not keep a discarded view alive.
   */
  private final WeakReference imageViewReference;
  
  public BitmapWorkerTask(ImageLoader imageLoader, ImageView imageView)
  {
    this.imageLoader = imageLoader;
    this.imageViewReference = new WeakReference(imageView);
  }
  
  /**
   * Returns the view only while ImageLoader.getBitmapWorkerTask still reports this task for it; a
   * view reused for other data yields null, so stale results are dropped.
   */
  private ImageView getAttachedImageView()
  {
    ImageView imageView = (ImageView)this.imageViewReference.get();
    if (this != ImageLoader.getBitmapWorkerTask(imageView)) {
      imageView = null;
    }
    return imageView;
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    return loadBitmap(params);
  }
  
  protected void displayBitmap(Bitmap bitmap)
  {
    // A cancelled task, or one finishing after exitTasksEarly is set, shows nothing.
    if ((this.isCancelled()) || (this.imageLoader.exitTasksEarly)) {
      bitmap = null;
    }
    ImageView imageView = getAttachedImageView();
    if ((bitmap != null) && (imageView != null)) {
      this.imageLoader.setImageBitmap(imageView, bitmap);
    }
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    displayBitmap((Bitmap)result);
  }
  
  protected void notifyWaiters(Bitmap bitmap)
  {
    super.onCancelled(bitmap);
    synchronized (this.imageLoader.pauseWorkLock)
    {
      // Waiting tasks recheck isCancelled only when woken, so this lets any other task cancelled
      // during the pause leave its wait loop.
      this.imageLoader.pauseWorkLock.notifyAll();
      return;
    }
  }
  
  @Override
  protected void onCancelled(Object result)
  {
    notifyWaiters((Bitmap)result);
  }
  
  protected Bitmap loadBitmap(Object... params)
  {
    this.data = params[0];
    // The cache key is the string form of the data, so two data objects with equal strings share
    // one entry.
    String key = String.valueOf(this.data);
    Bitmap bitmap = null;
    // Wait while work is paused, unless the task gets cancelled
    synchronized (this.imageLoader.pauseWorkLock)
    {
      // A loop rather than an if, so an interrupt or a wake while still paused just waits again.
      while ((this.imageLoader.pauseWork) && (!this.isCancelled())) {
        try
        {
          this.imageLoader.pauseWorkLock.wait();
        }
        catch (InterruptedException e) {}
      }
    }
    if ((this.imageLoader.memoryCache != null) && (!this.isCancelled()) && (this.getAttachedImageView() != null) && (!this.imageLoader.exitTasksEarly)) {
      bitmap = this.imageLoader.memoryCache.get(key);
    }
    if ((bitmap == null) && (!this.isCancelled()) && (this.getAttachedImageView() != null) && (!this.imageLoader.exitTasksEarly)) {
      bitmap = this.imageLoader.processBitmap(params[0]);
    }
    if ((bitmap != null) && (this.imageLoader.memoryCache != null)) {
      this.imageLoader.memoryCache.put(key, bitmap);
    }
    return bitmap;
  }
}
