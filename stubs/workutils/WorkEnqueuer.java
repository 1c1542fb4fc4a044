// Stand-in for androidx.work internals that ActionInvoker names.
package workutils;

import worker.WorkChain;

public final class WorkEnqueuer {
    public static void enqueue(WorkChain chain) {
    }
}
