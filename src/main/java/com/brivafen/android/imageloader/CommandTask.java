/*
 * Runs one ImageLoader command off the UI thread, chosen by the Integer in params[0]: 0 pauses, 1
 * resumes, 2 clears the memory cache, 3 flushes.
 */
package com.brivafen.android.imageloader;

public class CommandTask
  extends android.os.AsyncTask
{
  final ImageLoader imageLoader;
  
  protected CommandTask(ImageLoader imageLoader)
  {
    this.imageLoader = imageLoader;
  }
  
  @Override
  protected Object doInBackground(Object... params)
  {
    return executeCommand(params);
  }
  
  protected Void executeCommand(Object... params)
  {
    switch (((Integer)params[0]).intValue())
    {
    // Any other code does nothing, while a missing or non-Integer first parameter throws.
    default: 
      return null;
    case 0: 
      this.imageLoader.pause();
      return null;
    case 1: 
      this.imageLoader.resume();
      return null;
    case 2: 
      this.imageLoader.clearMemoryCache();
      return null;
    case 3: 
      this.imageLoader.flushCache();
      return null;
    }
  }
}
