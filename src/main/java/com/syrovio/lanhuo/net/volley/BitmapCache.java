/*
 * Adapts an LruCache keyed by URL to Volley's ImageLoader. Entries are weighed in bytes, so the
 * limit is a byte total and the least recently used bitmaps are evicted first.
 */
package com.syrovio.lanhuo.net.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.syrovio.lanhuo.data.AppConfig;

/**
 * ImageLoader 的内存图片缓存，最多 AppConfig.MAX_CACHE_SIZE_INBYTES 字节。
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(AppConfig.MAX_CACHE_SIZE_INBYTES) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Bytes per row times rows; for example, 400 bytes × 100 rows counts as 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
