// Stand-in for Firebase internals (the default app) that MyFirebaseMessagingService names.
package appcore;

public class BackgroundContext {
    private static final BackgroundContext DEFAULT = new BackgroundContext();

    public static BackgroundContext getDefault() {
        return DEFAULT;
    }
}
