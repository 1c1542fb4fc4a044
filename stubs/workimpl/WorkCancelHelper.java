// Stand-in for work-runtime internals that TaskRunnable names.
package workimpl;

import work.WorkRuntime;

public class WorkCancelHelper {
    public static void cancelWork(WorkRuntime runtime, String id) {
    }
}
