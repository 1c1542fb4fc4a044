// Stand-in for androidx.work internals that ActionInvoker names.
package jobs;

import android.app.job.JobScheduler;
import android.content.Context;
import java.util.ArrayList;

public final class SystemJobs {
    public static ArrayList getPendingJobs(Context context, JobScheduler scheduler) {
        return null;
    }

    public static void cancelJob(JobScheduler scheduler, int id) {
    }
}
