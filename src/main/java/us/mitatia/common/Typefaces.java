/*
 * Loads each font from assets at fonts/<name>.ttf only once and keeps it in a shared map, so a
 * font applied to many TextViews reuses the same Typeface.
 */
package us.mitatia.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Map;

public class Typefaces {

    static final Map<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, String name) {

        // The check and the load both run under the map's lock, so two threads can't each create
        // the same typeface.
        synchronized (cache) {

            if (!cache.containsKey(name)) {
                AssetManager assets = context.getAssets();
                String path = String.format("fonts/%s.ttf", name);
                Typeface t = Typeface.createFromAsset(assets, path);
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }

    public static void applyTypeface(Context context, String name, TextView... textViews) {
        for (TextView view : textViews) {
            // Null views are skipped, so optional views can be passed without checks.
            if (view != null) {
                view.setTypeface(Typefaces.getTypeface(context, name));
            }
        }
    }
}
