/*
 * Puts remote images into ImageViews through a memory LruCache, a disk cache and background
 * decoding. displayImage answers from memory when it can; otherwise it binds a BitmapWorkerTask to
 * the view through a placeholder AsyncDrawable and runs it on the thread pool. processBitmap does
 * the blocking work: it reads the disk file, downloading it first when missing, and decodes it
 * scaled down, and setImageBitmap then shows the result. create must come before getInstance, and
 * initCache before loading, since initCache sets the caches and the compress format.
 */
package com.brivafen.android.imageloader;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs into ImageViews: a memory cache kept in a retained fragment, a disk cache
 * in the folder of its ImageRequest, and decoding sampled down to the screen size, all off the UI
 * thread through BitmapWorkerTask.
 */
public class ImageLoader {

	/**
	 * Replaced by every create call, and null until the first one.
	 */
	private static ImageLoader instance;

	boolean exitTasksEarly = false;
	/**
	 * resume clears pauseWork and calls notifyAll while holding this lock, which wakes any thread
	 * waiting on it.
	 */
	final Object pauseWorkLock = new Object();
	boolean pauseWork = false;
	LruCache<String, Bitmap> memoryCache;

	private final Context context;
	private final int width;
	private final int height;
	private File diskCacheDir;
	private Bitmap.CompressFormat compressFormat;
	private boolean fadeInEnabled = true;

	private ImageLoader(Context context, int width, int height) {
		this.context = context.getApplicationContext();
		this.width = width;
		this.height = height;
	}

	public static ImageLoader create(Context context, int width, int height) {
		instance = new ImageLoader(context, width, height);
		return instance;
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Takes the memory cache from the retained fragment, so it outlives a recreated activity.
	 */
	@SuppressWarnings("unchecked")
	public void initCache(FragmentManager fragmentManager, ImageRequest request) {
		CacheFragment fragment = (CacheFragment) fragmentManager.findFragmentByTag("ImageLoader");
		if (fragment == null) {
			fragment = new CacheFragment();
			// commitAllowingStateLoss lets the add go through even after the activity has saved
			// its state.
			fragmentManager.beginTransaction().add(fragment, "ImageLoader").commitAllowingStateLoss();
		}
		if (fragment.cache == null) {
			// The budget is an eighth of the maximum heap, counted in bytes by sizeOf, so a 64 MB
			// heap gives an 8 MB cache.
			fragment.cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
		}
		memoryCache = fragment.cache;
		diskCacheDir = new File(request.cacheDir, "images");
		compressFormat = request.compressFormat;
	}

	public void setFadeInEnabled(boolean fadeInEnabled) {
		this.fadeInEnabled = fadeInEnabled;
	}

	public void displayImage(String url, ImageView imageView) {
		if (url == null || url.length() == 0 || imageView == null) {
			return;
		}
		// Until initCache runs, the memory cache is skipped and every call goes to a task.
		Bitmap bitmap = memoryCache == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		BitmapWorkerTask running = getBitmapWorkerTask(imageView);
		if (running != null) {
			// This URL is already loading into this view, so starting another task would repeat
			// the download.
			if (url.equals(running.data)) {
				return;
			}
			// A different URL means the view now shows something else, such as a reused list row,
			// so the old task is cancelled and may be interrupted.
			running.cancel(true);
		}
		BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
		// The placeholder has no bitmap and carries the task, which is how getBitmapWorkerTask
		// finds it on the next call.
		imageView.setImageDrawable(new AsyncDrawable(context.getResources(), null, task));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	/**
	 * Pauses or resumes loading, e.g. while a list is flung.
	 */
	public void setLoadPaused(boolean paused) {
		// Passes 0 to pause and 1 to resume.
		new CommandTask(this).execute(paused ? 0 : 1);
	}

	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null && imageView.getDrawable() instanceof AsyncDrawable) {
			return ((AsyncDrawable) imageView.getDrawable()).getBitmapWorkerTask();
		}
		return null;
	}

	void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		if (fadeInEnabled) {
			// Starts from a fully transparent color and crossfades to the image over 200 ms.
			TransitionDrawable fade = new TransitionDrawable(new Drawable[] { new ColorDrawable(0), drawable });
			imageView.setImageDrawable(fade);
			fade.startTransition(200);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * Reads the image from the disk cache, downloading it there first when missing.
	 */
	Bitmap processBitmap(Object data) {
		String url = String.valueOf(data);
		// The name is the URL's hash in hex plus its length, so two URLs share a file only when
		// both values match.
		File file = new File(diskCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		try {
			if (!file.exists()) {
				diskCacheDir.mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				Bitmap downloaded = BitmapFactory.decodeStream(connection.getInputStream());
				connection.disconnect();
				if (downloaded == null) {
					return null;
				}
				OutputStream out = new FileOutputStream(file);
				// The image is stored at quality 100 in the request's format, then decoded again
				// below like any cached file.
				downloaded.compress(compressFormat, 100, out);
				out.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inSampleSize = 1;
			// Doubles the sample size while the next halving still covers both bounds. For a
			// 2000x1500 image and 480x320 it goes 1, 2, 4, then stops because 2000/8 is 250, so
			// the image decodes at 500x375.
			while (options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			// Removes a partial or unreadable file so the next request downloads it again, and the
			// caller gets null.
			file.delete();
			return null;
		}
	}

	void pause() {
		pauseWork = true;
	}

	void resume() {
		synchronized (pauseWorkLock) {
			pauseWork = false;
			pauseWorkLock.notifyAll();
		}
	}

	public void clearMemoryCache() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 * Disk cache files are written whole as each image arrives, so there is nothing left to flush.
	 */
	void flushCache() {
	}

	public void clearDiskCache() {
		// This is null before initCache runs or when the folder is missing, and then nothing is
		// deleted.
		File[] files = diskCacheDir == null ? null : diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Headless fragment kept across configuration changes, holding the memory cache.
	 */
	public static class CacheFragment extends Fragment {
		LruCache<String, Bitmap> cache;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps this fragment, and with it the cache field, when the activity is recreated.
			setRetainInstance(true);
		}
	}
}
