// Stand-in for work-runtime internals that TaskRunnable names.
package work;

import workimpl.WorkKey;

public interface WorkListener {
    void onWorkDone(WorkKey key, boolean needsReschedule);
}
