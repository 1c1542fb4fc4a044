// Stand-in for firebase-crashlytics internals that DispatchRunnable names.
package crashsession;

public class SessionHolder {
    public Object writer;
    public Object sessionId;
}
