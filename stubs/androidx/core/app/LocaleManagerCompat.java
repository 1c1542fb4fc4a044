// Stand-in for androidx.core's LocaleManagerCompat: the per-app locales the platform keeps (empty below API 33).
package androidx.core.app;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import androidx.core.os.LocaleListCompat;

public final class LocaleManagerCompat {
    private LocaleManagerCompat() {
    }

    public static LocaleListCompat getApplicationLocales(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager manager = context.getSystemService(LocaleManager.class);
            if (manager != null) {
                return LocaleListCompat.wrap(manager.getApplicationLocales());
            }
        }
        return LocaleListCompat.getEmptyLocaleList();
    }
}
