/*
 * Searches launcher activities of the given package and returns the name of the first one whose
 * APK or manifest meta-data carries the text "14270". For each matching activity it opens the
 * package's APK as a zip and reads META-INF/BDPChannelID.xml if that entry exists. When the text
 * is not found there, it checks every application meta-data value instead. It returns null when
 * nothing matches.
 */
package com.brivafen.android.thefirstpunchtreasure.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelIdFinder {
	/**
	 * description：查找渠道ID为14270的应用的启动Activity
	 *
	 * @param context 上下文
	 * @param packageName 应用包名
	 * @return String 启动Activity类名，未找到时返回null
	 */
	public static String findChannelActivity(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only activities that answer MAIN with LAUNCHER are considered, so a package with no
		// launcher entry yields null.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

		if (null != list) {
			int size = list.size();

			for (int i = 0; i < size; i++) {
				ResolveInfo ri = list.get(i);

				if (packageName.equals(ri.activityInfo.applicationInfo.packageName)) {
					String codePath = null;

					try {
						// CONTEXT_IGNORE_SECURITY lets the code build a context for another
						// package; getPackageResourcePath gives the path of that package's APK
						// file.
						codePath = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getPackageResourcePath();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					ZipFile zipFile = null;
					InputStream inputStream = null;
					StringBuilder stringBuilder = null;

					try {
						zipFile = new ZipFile(codePath);

						Enumeration<?> enumeration = zipFile.entries();
						String zipEntryName = "META-INF/BDPChannelID.xml";

						while (enumeration.hasMoreElements()) {
							ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();

							if (zipEntryName.equals(zipEntry.getName())) {
								inputStream = zipFile.getInputStream(zipEntry);

								byte[] byteArray = new byte[1024];
								int count = 0;

								// Each 1 KB chunk is decoded with the default charset and
								// appended, so the whole entry ends up in stringBuilder.
								stringBuilder = new StringBuilder();

								while ((count = inputStream.read(byteArray)) > 0) {
									stringBuilder.append(new String(byteArray, 0, count));
								}

								// Stops at the first entry with exactly this name.
								break;
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Log.e("FileTest FileNotFoundException", e.toString());
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("FileTest IOException", e.toString());
					} finally {
						try {
							if (null != inputStream) {
								inputStream.close();
							}

							if (null != zipFile) {
								zipFile.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// This is a substring test: any occurrence of "14270" in the file matches,
					// including one inside "114270".
					if (null != stringBuilder && stringBuilder.indexOf("14270") != -1) {
						return ri.activityInfo.name;
					}

					ApplicationInfo appInfo = null;

					try {
						appInfo = pm.getApplicationInfo(ri.activityInfo.packageName, PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					Bundle metaData = appInfo.metaData;

					if (null != metaData) {
						Iterator<String> iterator = metaData.keySet().iterator();

						while (iterator.hasNext()) {
							Object obj = metaData.get(iterator.next());

							// Values are compared through toString(), so both an integer 14270 and
							// the string "14270" match; unlike the file check, this needs full
							// equality.
							if (null != obj && obj.toString().equals("14270")) {
								return ri.activityInfo.name;
							}
						}
					}
				}
			}
		}

		return null;
	}
}
