// Stand-in for work-runtime internals that TaskRunnable names.
package workimpl;

import work.WorkToken;

public class WorkLauncher {
    public void stopWork(WorkToken token, int reason) {
    }
}
