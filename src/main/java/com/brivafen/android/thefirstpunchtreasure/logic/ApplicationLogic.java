/*
 * Fills the shared AppConstants fields. onCreate runs initDeviceInfo, which stores the version,
 * IMEI, phone number, message strings, push token and a per-day flag. The static helpers are
 * called separately to store screen metrics, network type and the image cache, and to check for a
 * saved config. getNetworkType and initDeviceInfo both set AppConstants.deviceId from macAddress,
 * falling back to imei, so the stored value depends on which ran last and whether a MAC address
 * had been read. initImageLoader casts its Context to Activity, so it needs an Activity rather
 * than the application context.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brivafen.android.imageloader.ImageLoader;
import com.brivafen.android.imageloader.ImageRequest;
import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.UserInfo;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;
import com.brivafen.android.thefirstpunchtreasure.util.BitmapUtil;
import com.brivafen.android.thefirstpunchtreasure.util.FileUtil;
import com.brivafen.android.thefirstpunchtreasure.util.PreferencesHelper;
import com.brivafen.android.thefirstpunchtreasure.util.ScreenUtil;
import com.brivafen.android.thefirstpunchtreasure.view.fragment.HomeFragment;

import java.util.Calendar;

/**
 * The only instance methods are initDeviceInfo and onCreate; every other method is static and
 * writes its results into AppConstants or other shared state.
 */
public final class ApplicationLogic extends Application {


    /**
     * description：获取屏幕详细信息
     *
     * @param context 上下文
     */
    public static void loadDisplayMetrics(Context context) {
        // Copies the resources' display metrics into AppConstants and passes the same object to
        // ScreenUtil, so its scaling works from the same numbers.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
        AppConstants.density = metrics.density;
        AppConstants.densityDpi = metrics.densityDpi;

        ScreenUtil.initScreenMetrics(metrics);
    }

    /**
     * description：获取网络类型
     *
     * @param context 上下文
     * @return int 网络类型（-1:无网络;0:移动网络;1:WIFI;2:其他）
     */
    public static int getNetworkType(Context context) {
        // The value stays -1 when context is null or there is no active network; for example an
        // active TYPE_WIFI network gives 1, and a TYPE_ETHERNET network falls to the default case
        // and gives 2.
        int networkType = -1;

        if (context != null) {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();

            if (info != null) {
                int type = info.getType();

                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // 移动网络
                        networkType = 0;
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                        // WIFI
                        networkType = 1;
                        break;

                    default:
                        // 其他
                        networkType = 2;
                        break;
                }
            }
        }

        // The MAC address is read only for mobile (0) or Wi-Fi (1) results; for -1 or 2 the
        // previously stored macAddress is kept and still feeds deviceId.
        if (networkType == 0 || networkType == 1) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            AppConstants.macAddress = wifiManager.getConnectionInfo().getMacAddress();
        }

        // 设置设备号（优先使用无线网络MAC地址）
        AppConstants.deviceId = (AppConstants.macAddress == null || "".equals(AppConstants.macAddress) ?
                AppConstants.imei : AppConstants.macAddress);

        return networkType;
    }

    /**
     * description：初始化图片加载器
     *
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        // 设置图片缓存目录
        AppConstants.appDir = FileUtil.getCacheDirectory(context);
        // PNG is lossless, so cached images keep full quality at the cost of larger files.
        ImageRequest request = new ImageRequest(AppConstants.appDir);
        request.compressFormat = Bitmap.CompressFormat.PNG;

        // 获取屏幕大小
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 窗口高度
        int heightPixels = dm.heightPixels;
        // 窗口的宽度
        int widthPixels = dm.widthPixels;

        // Width and height come from the Activity's default display, and the cache is attached
        // through the Activity's FragmentManager; both calls need the Context to be an Activity.
        ImageLoader loader = ImageLoader.create(context, widthPixels, heightPixels);
        loader.initCache(((Activity) context).getFragmentManager(), request);
        loader.setFadeInEnabled(false);
    }

    /**
     * description：判断是否设置了配置
     *
     * @param context 上下文
     * @return boolean 如果设置了配置，返回true，否则返回false
     */
    public static boolean hasConfigEntry(final Context context) {
        PreferencesHelper helper = new PreferencesHelper(context);
        // Looks up "is_in" together with "config"; any non-empty value counts as configured, while
        // null or an empty string returns false.
        String value = helper.getPreference("is_in", "config");

        if (value != null && !"".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * description：初始化设备基本信息
     *
     * @param context 上下文
     */
    public void initDeviceInfo(Context context) {
        // All reads up to the phone number share one try, so an exception (for example a
        // SecurityException from the telephony calls) skips the remaining reads and is only
        // printed.
        try {
            AppConstants.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            AppConstants.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // 获取手机唯一识别号
            AppConstants.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

            // The phone number is filled only when UserInfo has none, and a null line number
            // leaves the existing value in place.
            if (UserInfo.getInstance().getMobile() == null || "".equals(UserInfo.getInstance().getMobile())) {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                UserInfo.getInstance().setMobile(telephonyManager.getLine1Number() == null ? UserInfo.getInstance().getMobile() : telephonyManager.getLine1Number());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These strings are loaded outside the try, so they are set even when the device reads
        // fail.
        AppConstants.errorMessage = context.getResources().getString(R.string.error_dialog_content);
        AppConstants.message = context.getResources().getString(R.string.response_error_content);

        cn.jpush.android.api.JPushInterface.setDebugMode(true);
        cn.jpush.android.api.JPushInterface.init(this);

        PreferencesHelper preferencesHelper = new PreferencesHelper(context);
        // The push token is whatever was stored earlier under "jpushregid"; it may be null if
        // nothing was saved.
        AppConstants.token = preferencesHelper.getPreference("jpushregid", "config");

        // The key joins "isDropDown" with today's date as formatted by BitmapUtil.formatDate, so
        // the flag is per day; HomeFragment.reported is only ever set to true here, never cleared.
        String isCardDropDown = preferencesHelper.getPreference("isDropDown" + BitmapUtil.formatDate(Calendar.getInstance().getTime()), "config");

        if (isCardDropDown != null && !"".equals(isCardDropDown)) {
            HomeFragment.reported = true;
        }

        // 设置设备号（优先使用无线网络MAC地址）
        AppConstants.deviceId = (AppConstants.macAddress == null || "".equals(AppConstants.macAddress) ?
                AppConstants.imei : AppConstants.macAddress);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(); deviceId falls back to imei unless macAddress was already
        // set by an earlier getNetworkType call.
        initDeviceInfo(this);

        super.onCreate();
    }
}
