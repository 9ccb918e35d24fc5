/*
 * Scales a layout designed for a 720x1280, 320-dpi screen to the real screen. initScreenMetrics
 * must run first: until then density and the scales are zero, so pxToDp of a positive px gives
 * Integer.MAX_VALUE and scaled sizes collapse to zero. Sizes become dp, are doubled by
 * fontBaseScale, then multiplied by widthScale or heightScale.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ScreenUtil
{
  public static double designHeight = 1280.0D;
  public static int designDpi = 320;
  public static double designWidth = 720.0D;
  public static double fontBaseScale = 2.0D;
  public static double fontScale;
  public static double heightScale;
  public static int densityDpi;
  private static double density;
  public static double screenWidth;
  public static double screenHeight;
  public static float scaledDensity;
  public static double widthScale;
  
  public static double getWidthScale()
  {
    return widthScale;
  }
  
  public static int pxToDp(double px)
  {
    return (int)(px / density + 0.5D);
  }
  
  public static int pxToSp(float px)
  {
    return (int)(px / scaledDensity + 0.5F);
  }
  
  public static void initScreenMetrics(DisplayMetrics metrics)
  {
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    density = metrics.density;
    densityDpi = metrics.densityDpi;
    // For example, a 1080x1920 screen at 480 dpi and density 3 gives widthScale 1.5, heightScale
    // 1.5 and fontScale about 0.667.
    widthScale = 1.0D * screenWidth / designWidth;
    heightScale = 1.0D * screenHeight / designHeight;
    fontScale = 1.0F * designDpi / densityDpi;
    scaledDensity = metrics.scaledDensity;
  }
  
  @TargetApi(15)
  public static void scaleView(View view)
  {
    // Each call rescales the current values, so running it twice on one tree scales twice. With
    // the example metrics, 30px padding becomes 10dp, then 20, then 30px again.
    int bottom = (int)(getHeightScale() * scaleFont(view.getPaddingBottom()));
    int left = (int)(getWidthScale() * scaleFont(view.getPaddingLeft()));
    int right = (int)(getWidthScale() * scaleFont(view.getPaddingRight()));
    int top = (int)(getHeightScale() * scaleFont(view.getPaddingTop()));
    view.setPadding(left, top, right, bottom);
    int i;
    if ((view instanceof ViewGroup))
    {
      ViewGroup group = (ViewGroup)view;
      // A group scales its own layout params but no text; its children, TextViews included, are
      // handled by the recursion.
      scaleLayoutParams(group.getLayoutParams());
      for (i = 0; i < group.getChildCount(); i++) {
        scaleView(group.getChildAt(i));
      }
    }
    else
    {
      scaleLayoutParams(view.getLayoutParams());
      if ((view instanceof TextView))
      {
        // The pixel size is multiplied by widthScale and fontScale and truncated, then converted
        // back to sp for setTextSize: 48px stays 48px, which becomes 16sp at scaled density 3.
        int textSize = designSpToPx(((TextView)view).getTextSize());
        ((TextView)view).setTextSize(pxToSp(textSize));
      }
    }
  }
  
  public static void scaleLayoutParams(ViewGroup.LayoutParams params)
  {
    if (params == null) {
      return;
    }
    // Only fixed sizes are scaled.
    if ((params.width != ViewGroup.LayoutParams.MATCH_PARENT) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
      params.width = (int)(getWidthScale() * scaleFont(params.width));
    }
    if ((params.height != ViewGroup.LayoutParams.MATCH_PARENT) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
      params.height = (int)(getHeightScale() * scaleFont(params.height));
    }
    if ((params instanceof ViewGroup.MarginLayoutParams))
    {
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)params;
      // Margins are always scaled, vertical ones by heightScale and horizontal ones by widthScale.
      margins.topMargin = (int)(getHeightScale() * scaleFont(margins.topMargin));
      margins.bottomMargin = (int)(getHeightScale() * scaleFont(margins.bottomMargin));
      margins.rightMargin = (int)(getWidthScale() * scaleFont(margins.rightMargin));
      margins.leftMargin = (int)(getWidthScale() * scaleFont(margins.leftMargin));
    }
  }
  
  public static int scaleFont(double px)
  {
    return (int)(pxToDp(px) * fontBaseScale + 0.5D);
  }
  
  public static int designSpToPx(float size)
  {
    return (int)(size * widthScale * fontScale);
  }
  
  public static int scaleWidth(double value)
  {
    // The 0.5 is added before multiplying, and the result is truncated: scaleWidth(10) at
    // widthScale 1.5 gives 20.5 × 1.5 = 30.75, so 30.
    return (int)((fontBaseScale * value + 0.5D) * getWidthScale());
  }
  
  public static int scaleHeight(double value)
  {
    return (int)((fontBaseScale * value + 0.5D) * getHeightScale());
  }
  
  public static double getHeightScale()
  {
    return heightScale;
  }
}
