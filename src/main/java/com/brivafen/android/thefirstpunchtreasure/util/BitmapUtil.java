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
   * Only width triggers subsampling, so a tall narrow image keeps 1. The width ratio is raised
   * until pixels fit in twice reqWidth*reqHeight: 2000x6000 for 1000x1000 starts at 2, where
   * 3,000,000 exceeds 2,000,000, so the result is 3.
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
  
  public static Bitmap decodeSampledBitmap(String paramString, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // The first pass reads only bounds, so outWidth and outHeight are known without allocating
    // pixels. The result is null if the file cannot be decoded.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, localOptions);
    localOptions.inSampleSize = calculateInSampleSize(localOptions, paramInt1, paramInt2);
    localOptions.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(paramString, localOptions);
  }
  
  public static String formatCurrency(double paramDouble)
  {
    NumberFormat localNumberFormat = NumberFormat.getCurrencyInstance();
    // Uses the default locale's currency, with every integer digit.
    localNumberFormat.setMaximumIntegerDigits(Integer.MAX_VALUE);
    localNumberFormat.setMaximumFractionDigits(2);
    localNumberFormat.setMinimumIntegerDigits(1);
    localNumberFormat.setMinimumFractionDigits(0);
    return localNumberFormat.format(paramDouble);
  }
  
  public static String formatCurrency(float paramFloat)
  {
    return formatCurrency((double) paramFloat);
  }
  
  public static String formatDate(Date paramDate)
  {
    return new SimpleDateFormat("yyyy-MM-dd").format(paramDate);
  }
  
  /**
   * Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
   */
  public static Date parseDate(String text)
  {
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
  
  public static boolean saveCompressedBitmap(String paramString1, String paramString2)
  {
    // Decodes against a 1280x1280 target and writes a JPEG at quality 20 to AppConstants.appDir +
    // name. False when the picture can't be decoded or written.
    Bitmap localBitmap = decodeSampledBitmap(paramString2, 1280, 1280);
    if (localBitmap == null)
    {
      return false;
    }
    File localFile = new File(AppConstants.appDir + paramString1);
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      boolean bool = localBitmap.compress(Bitmap.CompressFormat.JPEG, 20, localFileOutputStream);
      if (bool)
      {
        localFileOutputStream.flush();
      }
      localFileOutputStream.close();
      return bool;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return false;
  }
  
  /**
   * True only if one of the first 100 running tasks has both its top and base activity in the
   * package.
   */
  public static boolean isPackageForeground(Context paramContext, String paramString)
  {
    ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
    Iterator localIterator = localActivityManager.getRunningTasks(100).iterator();
    while (localIterator.hasNext())
    {
      ActivityManager.RunningTaskInfo localRunningTaskInfo = (ActivityManager.RunningTaskInfo)localIterator.next();
      if ((localRunningTaskInfo.topActivity.getPackageName().equals(paramString)) && (localRunningTaskInfo.baseActivity.getPackageName().equals(paramString))) {
        return true;
      }
    }
    return false;
  }
}
