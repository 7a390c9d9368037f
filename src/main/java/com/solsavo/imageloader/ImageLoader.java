package com.solsavo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.solsavo.scm.calamerican.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images from URLs in ImageViews. An image is taken from the memory cache when it is
 * there; otherwise the view shows the no_image placeholder while a background task reads the
 * image from the disk cache (the app's cache folder, one file per URL) or downloads it into
 * that cache, then puts it in the memory cache and shows it. A view that was given another URL
 * meanwhile, as list rows are when they are recycled, keeps its newer image.
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> memoryCache;
	private final File cacheDir;
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final int stub_id = R.drawable.no_image;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// An eighth of the memory the app may use, counted in bytes.
		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(stub_id);
			new PhotoLoader(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * The image of url from the disk cache, or downloaded into it. Null when it can be neither
	 * read nor downloaded, or is no image.
	 */
	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (f.exists()) {
			Bitmap b = BitmapFactory.decodeFile(f.getPath());
			if (b != null) {
				return b;
			}
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		File tmp = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			is = conn.getInputStream();
			// Each download writes its own file, which then replaces the cached one whole.
			tmp = File.createTempFile("img", null, cacheDir);
			os = new FileOutputStream(tmp);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			os.close();
			if (!tmp.renameTo(f)) {
				return BitmapFactory.decodeFile(tmp.getPath());
			}
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (ex instanceof OutOfMemoryError) {
				memoryCache.evictAll();
			}
			return null;
		} finally {
			closeQuietly(os);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * True when the view has been given another URL since this load started.
	 */
	private boolean imageViewReused(String url, ImageView imageView) {
		String tag = imageViews.get(imageView);
		return tag == null || !tag.equals(url);
	}

	private class PhotoLoader extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			if (imageViewReused(url, imageView)) {
				return null;
			}
			Bitmap bmp = getBitmap(url);
			if (bmp != null) {
				memoryCache.put(url, bmp);
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null || imageViewReused(url, imageView)) {
				return;
			}
			imageView.setImageBitmap(bitmap);
		}
	}
}
