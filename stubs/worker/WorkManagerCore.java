// Stand-in for androidx.work internals that ActionInvoker names.
package worker;

import android.content.Context;
import androidx.work.impl.WorkDatabase;
import java.util.List;

public class WorkManagerCore {
    public Context context;
    public WorkDatabase database;
    public Object configuration;
    public List<Object> schedulers;
}
