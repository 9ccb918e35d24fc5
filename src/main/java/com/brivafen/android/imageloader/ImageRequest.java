package com.brivafen.android.imageloader;

import android.graphics.Bitmap;

/**
 * Cache settings for ImageLoader: the disk cache folder and the format its files are written in.
 */
public class ImageRequest {
	public final String cacheDir;
	public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	public ImageRequest(String cacheDir) {
		this.cacheDir = cacheDir;
	}
}
