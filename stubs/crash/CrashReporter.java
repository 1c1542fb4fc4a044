// Stand-in for crashlytics internals that TaskRunnable names.
package crash;

public class CrashReporter {
    public void setKey(String key, boolean value) {
    }
}
