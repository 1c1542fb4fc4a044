// Stand-in for work-runtime internals that TaskRunnable names.
package workimpl;

public class WorkSpecQueries {
    public Object database;
}
