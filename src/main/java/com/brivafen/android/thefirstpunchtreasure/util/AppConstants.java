/*
 * Holds mutable process-wide static settings and session values that any code can read or
 * overwrite, with no synchronization.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

public final class AppConstants
{
  public static String macAddress = "";
  public static String appDir = "brivafen/thefirstpunchtreasure";
  public static long maxCacheSize = 2097152L;
  /**
   * token, versionName and deviceId start null, unlike the string fields given empty defaults.
   */
  public static String token;
  public static int screenWidth;
  public static float density;
  public static int screenHeight;
  public static String versionName;
  public static int densityDpi;
  public static String imei = "";
  public static int versionCode = 0;
  public static boolean loggedIn = false;
  public static String message = "";
  public static long splashDelay = 1500L;
  public static String errorMessage = "";
  public static int systemCode = 2;
  /**
   * Separate from ScreenUtil's own designWidth and designHeight; changing one pair leaves the
   * other unchanged.
   */
  public static int designWidth = 720;
  public static int designHeight = 1280;
  public static float pixelScale = 2.0F;
  public static String totalAmount = "0";
  public static String passwordKey = "up";
  public static String mobileKey = "mobile";
  public static String deviceId;
  public static String authKey = "";
}
