/*
 * Receives the download result on the service's thread and finishes the service. With what 0, it
 * opens the downloaded file as a package archive for installation. With what 1, it replaces the
 * notice with a failure message whose tap opens DownloadUpdateActivity with the same url, and any
 * other value only stops the service. Every branch ends with stopSelf.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.view.activity.DownloadUpdateActivity;

class UpdateHandler extends Handler {
    final UpdateAPKService service;

    UpdateHandler(UpdateAPKService service){
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 当下载好了以后
            case 0: {
                Log.e("-----------------", "run installIntent");

                // 下载完成进入安装环节
                Uri uri = Uri.fromFile(service.apkFile);

                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context, not from an Activity.
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // intent包含文件uri地址
                service.startActivity(installIntent);

                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notification.setLatestEventInfo(service, service.getResources().getString(R.string.app_name), "下载完成,自动安装。", service.pendingIntent);
                service.notificationManager.notify(service.titleId, service.notification);
                // The notice is cancelled right after it is posted, so no notification is left
                // once installation starts.
                service.notificationManager.cancel(service.titleId);
                service.stopSelf();
            }
            break;
            // 当下载失败以后，通知栏提供重新下载的入口
            case 1: {
                Intent downloadIntent = new Intent();
                downloadIntent.putExtra("downloadUrl", service.downloadUrl);
                downloadIntent.setClass(service, DownloadUpdateActivity.class);
                // Request code 0 reuses any existing matching PendingIntent, and FLAG_UPDATE_CURRENT
                // puts the new downloadUrl in its extras.
                service.pendingIntent = PendingIntent.getActivity(service, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                service.notification.setLatestEventInfo(service, service.getResources().getString(R.string.app_name), "下载失败，点击重新下载。", service.pendingIntent);
                service.notificationManager.notify(service.titleId, service.notification);
                // The failure notice is not cancelled, so the retry entry stays in the status bar
                // after the service stops.
                service.stopSelf();

            }
            break;
            default:
                // 停止Service
                service.stopSelf();
                break;
        }
    }
}
