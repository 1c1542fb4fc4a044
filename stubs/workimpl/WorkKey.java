// Stand-in for work-runtime internals that TaskRunnable names.
package workimpl;

public class WorkKey {
}
