/*
 * Static helpers for downsampled decoding, JPEG saving, currency and date formatting, and a
 * running-task check. decodeSampledBitmap reads the image bounds, picks a sample size with
 * calculateInSampleSize, then decodes; saveCompressedBitmap builds on it.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public final class BitmapUtil
{
  /**
   * Only width is tested, so an image no wider than reqWidth gets 1 however tall it is. Otherwise
   * the rounded ratio rises until the sampled pixels fit twice the requested area: 4000x3000
   * against 1280x1280 rounds 3.125 to 3, and 12,000,000/9 stays under 3,276,800, so 3.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if (width > reqWidth)
    {
      inSampleSize = Math.round((float) width / reqWidth);
      float totalPixels = height * width;
      float maxPixels = reqWidth * reqHeight * 2;
      while (totalPixels / (inSampleSize * inSampleSize) > maxPixels) {
        inSampleSize++;
      }
    }
    return inSampleSize;
  }
  
  public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass only fills outWidth and outHeight; the second, with inJustDecodeBounds
    // cleared, decodes the sampled pixels or gives null when the file can't be read.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
  }
  
  public static String formatCurrency(double amount)
  {
    NumberFormat format = NumberFormat.getCurrencyInstance();
    // Uses the default locale's currency, with every integer digit.
    format.setMaximumIntegerDigits(Integer.MAX_VALUE);
    // Up to two decimals, none forced: 12.0 prints with no decimals, 3.456 becomes 3.46.
    format.setMaximumFractionDigits(2);
    format.setMinimumIntegerDigits(1);
    format.setMinimumFractionDigits(0);
    return format.format(amount);
  }
  
  public static String formatCurrency(float amount)
  {
    return formatCurrency((double) amount);
  }
  
  public static String formatDate(Date date)
  {
    return new SimpleDateFormat("yyyy-MM-dd").format(date);
  }
  
  public static Date parseDate(String text)
  {
    // Expects a date and a time, unlike formatDate's date-only pattern, so parsing formatDate
    // output fails and gives null.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try
    {
      date = format.parse(text);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return date;
  }
  
  public static boolean saveCompressedBitmap(String name, String path)
  {
    // Decodes against a 1280x1280 target and writes a JPEG at quality 20 to AppConstants.appDir +
    // name. False when the picture can't be decoded or written.
    Bitmap bitmap = decodeSampledBitmap(path, 1280, 1280);
    if (bitmap == null)
    {
      return false;
    }
    // name is appended with no separator, so it must supply its own leading one.
    File file = new File(AppConstants.appDir + name);
    try
    {
      FileOutputStream out = new FileOutputStream(file);
      boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
      if (written)
      {
        out.flush();
      }
      out.close();
      return written;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  public static boolean isPackageForeground(Context context, String packageName)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    // True when any of up to 100 returned tasks has both its base and top activity in packageName.
    Iterator tasks = activityManager.getRunningTasks(100).iterator();
    while (tasks.hasNext())
    {
      ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo)tasks.next();
      if ((task.topActivity.getPackageName().equals(packageName)) && (task.baseActivity.getPackageName().equals(packageName))) {
        return true;
      }
    }
    return false;
  }
}
