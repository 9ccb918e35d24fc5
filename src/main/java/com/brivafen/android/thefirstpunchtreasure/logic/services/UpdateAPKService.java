/*
 * Downloads an APK from the url in the start intent and shows progress in a notification whose id
 * is the titleId extra. onStartCommand reads the extras, picks a file under AppConstants.appDir,
 * posts a 0% notice and starts a DownloadRunnable thread. That thread calls downloadApk and posts
 * the result to UpdateHandler, which installs the file or offers a retry and then stops the
 * service. The notification, the manager, the files and the pending intent are package fields
 * shared with both helpers.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateAPKService extends Service{

    int titleId = 0;
    String downloadUrl;

    /**
     * Streams the url into the file, overwriting it, and returns the number of bytes written. A
     * 404 throws, as does any I/O failure, and DownloadRunnable reports either as a failed
     * download.
     */
    public long downloadApk(String url, File file) throws Exception {
        long total = 0;
        InputStream bis = null;
        HttpURLConnection urlConn = null;
        FileOutputStream fos = null;
        try {
            urlConn = (HttpURLConnection) new URL(url).openConnection();
            urlConn.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(20 * 1000);
            int len = urlConn.getContentLength();
            if (urlConn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            bis = urlConn.getInputStream();
            fos = new FileOutputStream(file, false);
            byte[] buf = new byte[4096];
            int length = 0;
            String title = getResources().getString(R.string.app_name);
            int percentage = 0;
            while ((length = bis.read(buf)) > 0) {
                fos.write(buf, 0, length);
                total += length; // 下载的进度百分比。
                // Updates on the first chunk, then whenever the real percent minus 10 exceeds
                // percentage, which steps by 5. So after 5, the next updates come at 16% and 21%.
                // Without a length there is no percent, and the notice stays at 0%.
                if (len > 0 && (percentage == 0 || ((int) (100 * total / len)) - 10 > percentage)) {
                    percentage += 5;
                    // The shown percent is the real one, so 3 MB of 10 MB gives 30%, while
                    // percentage only paces the updates.
                    notification.setLatestEventInfo(UpdateAPKService.this, title + "正在下载", (int) (total * 100 / len) + "%", pendingIntent);
                    notificationManager.notify(titleId, notification);
                }
            }
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
            if (bis != null) {
                bis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return total;
    }

    NotificationManager notificationManager = null;
    Notification notification = null;
    File downloadDir = null;
    File apkFile = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created with the service on the main thread, so handleMessage runs there even though
     * DownloadRunnable posts from its worker thread.
     */
    Handler handler = new UpdateHandler(this);

    private Intent intent = null;
    /**
     * Stays null until a failed download sets a retry intent, so the first progress notices carry
     * no tap action.
     */
    PendingIntent pendingIntent = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("-----------------------", "DownLoadAPKResponseActivity is onCreate");

        // 获得传递过来的标题
        titleId = intent.getIntExtra("titleId", 0);
        /**
         * 下载文件的url
         * */
        downloadUrl = intent.getStringExtra("downloadUrl");

        // 判断是否存储卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // When storage is not mounted, downloadDir and apkFile stay null or keep their values
            // from an earlier start. With null fields, the download thread falls into the what 1
            // branch.
            downloadDir = new File(AppConstants.appDir);

            /** 创建下载文件File */
            apkFile = new File(downloadDir.getPath(), getResources().getString(titleId) + ".apk");
        }

        /**
         * 创建通知，用于显示下载进度 获得系统的通知服务 取消id为titleId的通知
         */
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears any notice left under this id by an earlier run before the new one is posted.
        notificationManager.cancel(titleId);

        /** 创建一个notification */
        notification = new Notification();
        /** 设置通知的图片 */
        notification.icon = R.drawable.ic_launcher;
        /** 设置通知要显示的文本内容 */
        String tickerText = getResources().getString(R.string.app_name) + "开始下载";
        notification.tickerText = tickerText;

        notification.setLatestEventInfo(UpdateAPKService.this, getResources().getString(R.string.app_name), "0%", pendingIntent);
        notificationManager.notify(titleId, notification);

        /** 开始执行下载 */
        Thread thread = new Thread(new DownloadRunnable(this));
        thread.start();

        // A restart after the process is killed gets this intent again, with its url and title.
        return START_REDELIVER_INTENT;
    }
}
