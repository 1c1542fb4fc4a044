// Stand-in for firebase-messaging internals that DispatchRunnable names.
package prefs;

public class SharedPreferencesQueue {
    public Object queue;
    public Object itemSeparator;
    public Object sharedPreferences;
    public Object queueKey;
}
