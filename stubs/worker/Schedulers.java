// Stand-in for androidx.work internals that ActionInvoker names.
package worker;

import androidx.work.impl.WorkDatabase;
import java.util.List;

public final class Schedulers {
    public static void schedule(Object configuration, WorkDatabase database, List<Object> schedulers) {
    }
}
