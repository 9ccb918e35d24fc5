/*
 * File helpers: a remote length probe, a cache directory under external storage when it is mounted
 * or else under the app's internal cache dir, recursive deletion, and a mount check.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUtil
{
  public static boolean sdCardMounted = false;
  
  /**
   * Sends a full GET only to read Content-Length, then closes the connection unread. Returns -1 on
   * any exception, and a negative value when the server sends no length.
   */
  public static long getRemoteFileLength(String url)
  {
    try
    {
      HttpClient httpClient = new DefaultHttpClient();
      long length = httpClient.execute(new HttpGet(url)).getEntity().getContentLength();
      httpClient.getConnectionManager().shutdown();
      return length;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return -1L;
  }
  
  public static String getCacheDirectory(Context context)
  {
    String cacheDirectory;
    if (isSdCardMounted()) {
      cacheDirectory = Environment.getExternalStorageDirectory() + File.separator + AppConstants.appDir;
    } else {
      cacheDirectory = context.getCacheDir().getAbsolutePath() + File.separator + AppConstants.appDir;
    }
    File directory = new File(cacheDirectory);
    if (!directory.exists()) {
      // The result of mkdirs is ignored, so the path is returned even if creation failed.
      directory.mkdirs();
    }
    return cacheDirectory;
  }
  
  public static void deleteFile(File file)
  {
    // A directory is emptied bottom-up, with each child deleted after its own contents, but the
    // directory passed in is kept.
    if (file.isDirectory())
    {
      File[] children = file.listFiles();
      for (int i = 0; i < children.length; i++)
      {
        deleteFile(children[i]);
        // A file child was already deleted by the recursive call, so this second delete just
        // returns false.
        children[i].delete();
      }
    }
    else
    {
      file.delete();
    }
  }
  
  public static boolean isSdCardMounted()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }
}
