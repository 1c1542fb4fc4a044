// Stand-in for androidx.sqlite internals that WeatherResponseListener names.
package sqliteframework;

import android.content.Context;

import database.HelperCallback;
import sqlite.OpenHelper;

public class PlatformOpenHelper implements OpenHelper {
    /**
     * Ignores every argument and opens nothing, unlike the androidx.sqlite helper, which keeps
     * them for opening the database later.
     */
    public PlatformOpenHelper(Context context, String name, HelperCallback callback, boolean noBackup,
            boolean allowDataLossOnRecovery) {
    }
}
