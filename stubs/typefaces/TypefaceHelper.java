// Stand-in for androidx.core internals that DispatchRunnable names.
package typefaces;

import android.content.Context;
import android.graphics.Typeface;
import fontprovider.FontRequestResult;

public class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    /**
     * This always gives null, while androidx.core builds a typeface from the fonts.
     */
    public Typeface createTypeface(Context context, FontRequestResult[] fonts, int style) {
        return null;
    }
}
