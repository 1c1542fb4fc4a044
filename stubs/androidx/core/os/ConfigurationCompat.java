// Stand-in for androidx.core's ConfigurationCompat.
package androidx.core.os;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat {
    private ConfigurationCompat() {
    }

    public static void setLocales(Configuration configuration, LocaleListCompat locales) {
        // No older-level fallback, unlike androidx.
        configuration.setLocales((LocaleList) locales.unwrap());
    }
}
