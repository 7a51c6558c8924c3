/*
 * An in-memory bitmap cache for Volley's ImageLoader, keyed by URL. Its budget is one eighth of
 * the app's heap limit, counted in kilobytes.
 */
package us.mitatia.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruImageCache implements ImageLoader.ImageCache {

    LruCache<String, Bitmap> cache;

    public LruImageCache() {

        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        int cacheSize = maxMemory / 8;

        cache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in kilobytes to match the budget; a 100x100 bitmap with 400 row bytes
                // is 40000 bytes and counts as 39.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
