/*
 * getInstance returns a lazily created singleton tied to RoomThermometerApp.instance, and it
 * rebuilds the singleton whenever that application object differs from the one it was made with.
 * Values are read through preferences or the typed getters. The setters write with apply, so later
 * reads see a change at once while the disk write happens afterwards. apiUrl rewrites URLs against
 * the optional API_BASE_URL value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.brirodex.roomtemp.RoomThermometerApp;
import java.util.Locale;

/**
 * The app's one preferences store, the "sharedPref" file that the widgets and services read too.
 */
public class AppSettings {
    public static final String PREFS_NAME = "sharedPref";

    private static AppSettings instance;

    public final SharedPreferences preferences;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two threads from building separate instances at the same time.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null || instance.context != RoomThermometerApp.instance) {
            instance = new AppSettings(RoomThermometerApp.instance);
        }
        return instance;
    }

    public boolean isPremium() {
        // Defaults to false when the key was never written.
        return preferences.getBoolean("IS_PREMIUM_USER", false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean("IS_PREMIUM_USER", premium).apply();
    }

    /** The language the user chose, or the device's. */
    public String getLanguageCode() {
        // The default is computed on each call, so with no stored choice this follows the current
        // default locale, for example "de".
        return preferences.getString("APP_LANGUAGE_CODE_KEY", Locale.getDefault().getLanguage());
    }

    public String getLanguage() {
        return getLanguageCode();
    }

    /** "C" or "F". */
    public String getTempUnit() {
        return preferences.getString("TEMP_UNIT_CODE_KEY", "C");
    }

    public String getTemperatureUnit() {
        return getTempUnit();
    }

    /** The stand-in API base that every request goes to, or null to keep the hosts written in the code. */
    public String getApiBase() {
        return preferences.getString("API_BASE_URL", null);
    }

    /** The URL with its scheme, host and port replaced by the API base, when one is set. */
    public String apiUrl(String url) {
        String base = getApiBase();
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        // The search starts past the scheme separator, so the first slash found begins the path,
        // and with no path the rest is just a slash. A trailing slash on base is dropped, so the
        // join never doubles it.
        int pathStart = url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    /** Whether the weather notification may run; the notification permission's answer. */
    public void setServiceEnabled(boolean enabled) {
        preferences.edit().putBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", enabled).apply();
    }
}
