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
  public static long getRemoteFileLength(String paramString)
  {
    try
    {
      HttpClient localHttpClient = new DefaultHttpClient();
      long l = localHttpClient.execute(new HttpGet(paramString)).getEntity().getContentLength();
      localHttpClient.getConnectionManager().shutdown();
      return l;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return -1L;
  }
  
  /**
   * Uses external storage when mounted, otherwise the app cache directory, and creates the
   * directory if it is absent.
   */
  public static String getCacheDirectory(Context paramContext)
  {
    String cacheDirectory;
    if (isSdCardMounted()) {
      cacheDirectory = Environment.getExternalStorageDirectory() + File.separator + AppConstants.appDir;
    } else {
      cacheDirectory = paramContext.getCacheDir().getAbsolutePath() + File.separator + AppConstants.appDir;
    }
    File localFile = new File(cacheDirectory);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return cacheDirectory;
  }
  
  /**
   * Deletes children depth-first so each directory is empty before its own delete. The directory
   * passed in is emptied but not removed.
   */
  public static void deleteFile(File paramFile)
  {
    if (paramFile.isDirectory())
    {
      File[] arrayOfFile = paramFile.listFiles();
      for (int i = 0; i < arrayOfFile.length; i++)
      {
        deleteFile(arrayOfFile[i]);
        arrayOfFile[i].delete();
      }
    }
    else
    {
      paramFile.delete();
    }
  }
  
  public static boolean isSdCardMounted()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }
}
