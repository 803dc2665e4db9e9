/*
 * Loads remote images for the UI with a three-step lookup: an in-memory map of soft references,
 * then a PNG file on external storage named by the MD5 of the URL path, then a background download
 * thread. A cache hit returns the image at once; a miss returns null and starts a thread that
 * later passes the image to a handler, which calls the caller's callback, and can save it to both
 * caches. The memory maps are static and shared, and the cache directory is fixed once in the
 * static block.
 */
package com.raldalin.xcaimi.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.HttpClient;
import com.raldalin.xcaimi.util.ImageUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	private static final String TAG = ImageLoader.class.getName();
	/**
	 * Built in the constructor, so ImageHandler messages run on the thread that created the
	 * loader.
	 */
	Handler handler = new ImageHandler(this);
	HttpClient downloader = null;
	Context context;
	private static String cacheDirName = "com.raldalin.xcaimi" + File.separator + "images";
	/**
	 * Absolute cache directory, computed once in the static block from the external storage root.
	 */
	private static String cacheDir;
	/**
	 * These are static, so every loader instance shares them. They are created by the first
	 * constructor, synchronized because the load threads write them while other threads read them.
	 */
	static Map bitmapCache;
	static Map drawableCache;
	private final int maxSize = 500;
	private Matrix matrix = new Matrix();

	public ImageLoader(Context context) {
		this.context = context;
		downloader = new HttpClient();
		if (bitmapCache == null) {
			bitmapCache = Collections.synchronizedMap(new HashMap());
		}
		if (drawableCache == null) {
			drawableCache = Collections.synchronizedMap(new HashMap());
		}
	}

	/**
	 * Scales down so the longer side equals maxSize, keeping the aspect ratio; e.g. 1000x400 with
	 * maxSize 500 gives scale 0.5 and a 500x200 result. An image already within maxSize still
	 * passes through createBitmap with scale 1.
	 */
	Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
		if (bitmap == null)
			return null;
		float scale = 1;
		Bitmap scaled = null;
		float w = bitmap.getWidth(), h = bitmap.getHeight();

		if (w > h && w > maxSize) {
			scale = maxSize / w;
		} else if (h > w && h > maxSize) {
			scale = maxSize / h;
		} else if (w == h && w > maxSize) {
			scale = maxSize / w;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return scaled;
	}

	static {
		// Runs once per class load; if storage is not mounted now, saveBitmap creates the
		// directory later when it is.
		String status = Environment.getExternalStorageState();
		File sd = Environment.getExternalStorageDirectory();
		cacheDir = sd.getAbsolutePath() + File.separator + cacheDirName;
		File dir = new File(cacheDir);
		if (status.equals(Environment.MEDIA_MOUNTED) && !dir.exists()) {
			dir.mkdirs();
			Log.w("dir not exists", cacheDir);
		}
	}

	/**
	 * The file name depends only on the MD5 of the URL path, so two URLs with the same path share
	 * one cache file; an empty result means there is no cache file, and every caller checks for
	 * it.
	 */
	public static String getCachePath(final String url) {
		String path = com.raldalin.xcaimi.util.StringUtil.getUrlPath(url);
		if (!StringUtil.isEmpty(path)) {
			return cacheDir + File.separator + StringUtil.md5(path) + ".png";
		}
		return "";
	}

	private Bitmap loadBitmapFromDisk(final String url) {
		String status = Environment.getExternalStorageState();

		// Reading is also allowed on read-only media, while saveBitmap needs a writable mount.
		if (status.equals(Environment.MEDIA_MOUNTED) || status.endsWith(Environment.MEDIA_MOUNTED_READ_ONLY)) {

			String path = getCachePath(url);
			if (!StringUtil.isEmpty(path)) {
				return BitmapFactory.decodeFile(path);
			}
		}

		return null;
	}

	private Drawable loadDrawableFromDisk(final String url) {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED) || status.endsWith(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			String path = getCachePath(url);
			if (!StringUtil.isEmpty(path)) {
				return Drawable.createFromPath(path);
			}
		}

		return null;
	}

	/**
	 * Returns a cached bitmap at once, or else null while a BitmapLoadThread downloads it and
	 * later calls the callback through the handler; maxLength is only passed on to the callback.
	 */
	public Bitmap loadBitmap(final String fileUrl, int maxLength, BitmapCallback callback, boolean isCache,
			boolean cut) {

		// The handler binds to the calling thread's looper, so this method must run on a thread
		// that has one, normally the UI thread.
		BitmapLoadHandler bitmapLoadHandler = new BitmapLoadHandler(this, callback, fileUrl, maxLength);

		Bitmap bitmap = null;
		// A key whose soft reference was cleared gives null here, which starts a new download
		// without looking at the disk file; a disk hit is not added to the memory map.
		if (bitmapCache.containsKey(fileUrl)) {
			SoftReference ref = (SoftReference) bitmapCache.get(fileUrl);
			bitmap = (Bitmap) ref.get();

		} else {
			bitmap = loadBitmapFromDisk(fileUrl);
		}

		if (bitmap == null) {

			new BitmapLoadThread(this, fileUrl, cut, bitmapLoadHandler, isCache).start();

		}
		return bitmap;
	}

	public Bitmap getBitmap(final String fileUrl, boolean cut) {
		Bitmap bmp = downloadBitmap(fileUrl);
		return cut ? ImageUtil.toRoundCorner(bmp, 5.0F) : bmp;
	}

	/**
	 * Same lookup order as loadBitmap, using the drawable map and a DrawableLoadThread.
	 */
	public Drawable loadDrawable(final String fileUrl, int maxLength, DrawableCallback callback, boolean isCache,
			boolean cut) {

		DrawableLoadHandler drawableLoadHandler = new DrawableLoadHandler(this, callback, fileUrl, maxLength);

		Drawable drawable = null;
		if (drawableCache.containsKey(fileUrl)) {
			SoftReference ref = (SoftReference) drawableCache.get(fileUrl);
			drawable = (Drawable) ref.get();

		} else {
			drawable = loadDrawableFromDisk(fileUrl);
		}

		if (drawable == null) {

			new DrawableLoadThread(this, fileUrl, cut, drawableLoadHandler, isCache).start();

		}
		return drawable;
	}

	/**
	 * Writes a lossless PNG to the URL's cache path, overwriting any existing file; nothing is
	 * written unless storage is mounted writable, and any failure is only logged.
	 */
	public void saveBitmap(final String fileUrl, final Bitmap bitmap) {
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED)) {

			try {
				File cache = new File(cacheDir);
				if (!cache.exists()) {
					cache.mkdirs();
				}

				String path = getCachePath(fileUrl);
				if (!StringUtil.isEmpty(path)) {
					File file = new File(path);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream fout = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
						fout.flush();
					} finally {
						fout.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blocks until the stream is read; every exception is logged and null returned, and an
	 * undecodable stream also gives null from decodeStream.
	 */
	public Bitmap downloadBitmap(String fileUrl) {
		Bitmap bitmap = null;

		try {
			InputStream in = downloader.get(fileUrl).getStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Like loadBitmap, but on a miss it shows the activity's loading indicator and hands the work
	 * to BitmapAsyncLoadThread; the context must be an AbstractActivity.
	 */
	public Bitmap loadBitmapAsync(final String fileUrl, int maxLength, BitmapCallback callback, boolean isCache,
			boolean cut) {
		BitmapAsyncHandler bitmapAsyncHandler = new BitmapAsyncHandler(this, callback, fileUrl, maxLength);
		Bitmap bitmap = null;
		if (bitmapCache.containsKey(fileUrl)) {
			SoftReference ref = (SoftReference) bitmapCache.get(fileUrl);
			bitmap = (Bitmap) ref.get();
		} else {
			bitmap = loadBitmapFromDisk(fileUrl);
		}

		if (bitmap == null) {
			((AbstractActivity) context).showLoading();
			new BitmapAsyncLoadThread(this, fileUrl, bitmapAsyncHandler, isCache).start();
		}
		return bitmap;
	}

	/**
	 * Decodes the stream with Drawable.createFromStream; any exception is logged and null
	 * returned.
	 */
	public Drawable downloadDrawable(String fileUrl, boolean isCache) {
		Drawable drawable = null;
		try {
			InputStream in = downloader.get(fileUrl).getStream();
			try {
				drawable = Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
}
