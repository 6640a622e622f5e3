/*
 * Holds four typeface fields that stay null until some caller assigns them; the private
 * constructor keeps the class from being instantiated.
 */
package support;

import android.graphics.Typeface;

/**
 * Typefaces read from the assets once and shared by every view.
 */
public final class FontCache {
    public static Typeface sourceSansSemiBold;
    public static Typeface sourceSansRegular;
    public static Typeface fontAwesomeLight;
    public static Typeface fontAwesomeSolid;

    private FontCache() {
    }
}
