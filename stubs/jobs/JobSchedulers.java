// Stand-in for androidx.work internals that ActionInvoker names.
package jobs;

import android.app.job.JobScheduler;
import android.content.Context;

public final class JobSchedulers {
    public static JobScheduler getScheduler(Context context) {
        return null;
    }
}
