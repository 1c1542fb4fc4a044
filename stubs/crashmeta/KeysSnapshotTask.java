// Stand-in for firebase-crashlytics internals that DispatchRunnable names.
package crashmeta;

public class KeysSnapshotTask {
    public Object pendingTask;
    public Object markedKeys;
    public Object session;
    public boolean isInternal;
}
