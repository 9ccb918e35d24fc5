/*
 * Runs the APK download on a worker thread and reports the result to the service's handler through
 * one Message obtained at construction. The message has what 0 when the file was written and its
 * package name and signature set match the installed app. It has what 1 on any exception or
 * mismatch, and a mismatching file is deleted before reporting. The paths, url and handler all
 * come from service fields that onStartCommand sets before the thread starts.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.services;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class DownloadRunnable implements Runnable{
    final UpdateAPKService service;
    Message message;

    DownloadRunnable(UpdateAPKService service){
        this.service = service;
        message = service.handler.obtainMessage();
    }

    @Override
    public void run() {
        message.what = 0;
        try {
            /** 创建下载好的文件 */
            if (!service.downloadDir.exists()) {
                service.downloadDir.mkdirs();
            }

            /** 创建需要存放数据的APK文件 */
            if (!service.apkFile.exists()) {
                service.apkFile.createNewFile();
            }

            // 获得下载路径，将数据通过字节流写道sd卡的apk文件中，并通过handler方法回调
            long length = service.downloadApk(service.downloadUrl, service.apkFile);
            if (!matchesInstalledApp(service.apkFile)) {
                service.apkFile.delete();
                message.what = 1;
                service.handler.sendMessage(message);
            } else if (length > 0) {
                service.handler.sendMessage(message);
            } else {
                service.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();

            message.what = 1;
            service.handler.sendMessage(message);
        }
    }

    private boolean matchesInstalledApp(File apk) {
        PackageManager pm = service.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // A file that cannot be read as an archive, has no signatures or names another package is
        // rejected before the installed app is queried.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !service.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            // The signature arrays are compared as sets, so order and duplicates are ignored, but
            // every installed signature must appear in the archive and the other way round.
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
