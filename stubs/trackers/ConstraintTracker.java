// Stand-in for work-runtime internals that TaskRunnable names.
package trackers;

public class ConstraintTracker {
    public Object currentState;
}
