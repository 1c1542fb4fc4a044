// Stand-in for library internals that DispatchRunnable names.
package scheduling;

public class ScheduledWork {
    public Object executor;
}
