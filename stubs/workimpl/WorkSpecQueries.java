// Stand-in for work-runtime internals that TaskRunnable names: the same store ActionInvoker reaches as WorkSpecStore.
package workimpl;

import model.WorkSpecStore;

public class WorkSpecQueries extends WorkSpecStore {
}
