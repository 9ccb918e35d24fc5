package com.brivafen.android.thefirstpunchtreasure.util;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

/**
 * initScreenMetrics must run first; until then both scales are 0 and density is 0.
 */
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
  
  public static int pxToDp(double paramDouble)
  {
    // Rounds half up for non-negative input: at density 3.0, 100 px becomes 33 dp.
    return (int)(paramDouble / density + 0.5D);
  }
  
  public static int pxToSp(float paramFloat)
  {
    return (int)(paramFloat / scaledDensity + 0.5F);
  }
  
  public static void initScreenMetrics(DisplayMetrics paramDisplayMetrics)
  {
    screenWidth = paramDisplayMetrics.widthPixels;
    screenHeight = paramDisplayMetrics.heightPixels;
    density = paramDisplayMetrics.density;
    densityDpi = paramDisplayMetrics.densityDpi;
    // A 1080x1920 screen gives widthScale and heightScale of 1.5 against the 720x1280 design.
    widthScale = 1.0D * screenWidth / designWidth;
    heightScale = 1.0D * screenHeight / designHeight;
    // fontScale is 1.0 at 320 dpi and 0.5 at 640 dpi.
    fontScale = 1.0F * designDpi / densityDpi;
    scaledDensity = paramDisplayMetrics.scaledDensity;
  }
  
  @TargetApi(15)
  public static void scaleView(View paramView)
  {
    // Each padding goes px to dp, then to design px, then is scaled along its own axis.
    int i = (int)(getHeightScale() * scaleFont(paramView.getPaddingBottom()));
    int j = (int)(getWidthScale() * scaleFont(paramView.getPaddingLeft()));
    int k = (int)(getWidthScale() * scaleFont(paramView.getPaddingRight()));
    int m = (int)(getHeightScale() * scaleFont(paramView.getPaddingTop()));
    paramView.setPadding(j, m, k, i);
    int i3;
    // Scaling is done in place, so running it twice on the same tree scales twice. Groups recurse
    // into their children; only leaf views get text scaling.
    if ((paramView instanceof ViewGroup))
    {
      ViewGroup localViewGroup = (ViewGroup)paramView;
      scaleLayoutParams(localViewGroup.getLayoutParams());
      for (i3 = 0; i3 < localViewGroup.getChildCount(); i3++) {
        scaleView(localViewGroup.getChildAt(i3));
      }
    }
    else if ((paramView instanceof View))
    {
      scaleLayoutParams(paramView.getLayoutParams());
      if ((paramView instanceof TextView))
      {
        // getTextSize is in px; it is scaled by width and dpi, then set back as sp.
        int i1 = designSpToPx(((TextView)paramView).getTextSize());
        ((TextView)paramView).setTextSize(pxToSp(i1));
      }
      else if (!(paramView instanceof GridView)) {}
    }
  }
  
  public static void scaleLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    if (paramLayoutParams == null) {
      return;
    }
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; only fixed sizes are scaled.
    if ((paramLayoutParams.width != -1) && (paramLayoutParams.width != -1) && (paramLayoutParams.width != -2)) {
      paramLayoutParams.width = (int)(getWidthScale() * scaleFont(paramLayoutParams.width));
    }
    if ((paramLayoutParams.height != -1) && (paramLayoutParams.height != -1) && (paramLayoutParams.height != -2)) {
      paramLayoutParams.height = (int)(getHeightScale() * scaleFont(paramLayoutParams.height));
    }
    if ((paramLayoutParams instanceof ViewGroup.MarginLayoutParams))
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramLayoutParams;
      localMarginLayoutParams.topMargin = (int)(getHeightScale() * scaleFont(localMarginLayoutParams.topMargin));
      localMarginLayoutParams.bottomMargin = (int)(getHeightScale() * scaleFont(localMarginLayoutParams.bottomMargin));
      localMarginLayoutParams.rightMargin = (int)(getWidthScale() * scaleFont(localMarginLayoutParams.rightMargin));
      localMarginLayoutParams.leftMargin = (int)(getWidthScale() * scaleFont(localMarginLayoutParams.leftMargin));
    }
  }
  
  /**
   * At density 3.0, 90 px becomes 30 dp, then 60 after fontBaseScale.
   */
  public static int scaleFont(double paramDouble)
  {
    return (int)(pxToDp(paramDouble) * fontBaseScale + 0.5D);
  }
  
  public static int designSpToPx(float paramFloat)
  {
    return (int)(paramFloat * widthScale * fontScale);
  }
  
  /**
   * Design value 100 at widthScale 1.5 gives (200 + 0.5) * 1.5, truncated to 300.
   */
  public static int scaleWidth(double paramDouble)
  {
    double d = fontBaseScale;
    return (int)((d * paramDouble + 0.5D) * getWidthScale());
  }
  
  public static int scaleHeight(double paramDouble)
  {
    double d = fontBaseScale;
    return (int)((d * paramDouble + 0.5D) * getHeightScale());
  }
  
  public static double getHeightScale()
  {
    return heightScale;
  }
}
