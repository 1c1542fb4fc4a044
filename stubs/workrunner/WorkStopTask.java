// Stand-in for work-runtime internals that TaskRunnable names.
package workrunner;

public class WorkStopTask {
    public Object launcher;
}
