/*
 * Returns a Typeface from the assets font folder, creating it on the first request for each file
 * name and returning the cached instance afterwards.
 */
package com.welridor.xbarnavigation.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache_Nav {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        Typeface tf = fontCache.get(fontName);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
            fontCache.put(fontName, tf);
        }

        return tf;
    }
}
