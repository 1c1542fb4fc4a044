// Stand-in for material internals that DispatchRunnable names.
package sheetsettling;

public class SettlingTracker {
    public boolean isPosted;
    public Object behavior;
    public int targetState;

    public void continueSettlingToState(int state) {
    }
}
