/*
 * Keeps one process-wide cache of typefaces loaded from the app's assets, keyed by asset file
 * name. Text views ask the singleton for a font by name. The first request for a name creates the
 * Typeface from assets, and later requests return that same object from the map.
 */
package torretix.com.privelatest.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static FontManager instance;
    private Map<String, Typeface> fontCache = new HashMap<>();
    private Context mContext;

    private FontManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's application context is kept for every later load. Contexts passed afterwards are
     * ignored.
     */
    public synchronized static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public Typeface loadFont(String fontName) {
        if (!fontCache.containsKey(fontName)) {
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontName);
            fontCache.put(fontName, tf);
        }
        return fontCache.get(fontName);
    }


}
