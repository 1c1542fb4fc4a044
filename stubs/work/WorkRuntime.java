// Stand-in for work-runtime internals that TaskRunnable names.
package work;

public class WorkRuntime {
}
