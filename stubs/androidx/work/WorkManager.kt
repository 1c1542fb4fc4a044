// Stand-in for androidx.work.WorkManager
package androidx.work

import android.content.Context
import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/**
 * Unique periodic work runs on one background thread: the first run at once, then once per
 * interval, until the work is cancelled or replaced.
 */
class WorkManager private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "WorkManager").apply { isDaemon = true } }
    private val uniqueWork = HashMap<String, ScheduledFuture<*>>()

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        periodicWork: PeriodicWorkRequest,
    ) {
        synchronized(uniqueWork) {
            val existing = uniqueWork[uniqueWorkName]
            if (existing != null && !existing.isDone) {
                if (existingPeriodicWorkPolicy == ExistingPeriodicWorkPolicy.KEEP) {
                    return
                }
                // UPDATE acts like CANCEL_AND_REENQUEUE here and restarts the schedule at once;
                // the library's UPDATE keeps the existing period timing.
                existing.cancel(false)
            }
            uniqueWork[uniqueWorkName] = executor.scheduleWithFixedDelay(
                { runWork(periodicWork) }, 0, periodicWork.repeatIntervalMillis, TimeUnit.MILLISECONDS
            )
        }
    }

    fun cancelUniqueWork(uniqueWorkName: String) {
        synchronized(uniqueWork) {
            uniqueWork.remove(uniqueWorkName)?.cancel(false)
        }
    }

    private fun runWork(request: PeriodicWorkRequest) {
        try {
            val worker = request.workerClass
                .getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters(request.id, request.inputData))
            // Only CoroutineWorker subclasses run, and the Result is only logged, so retry() and
            // failure() change nothing, unlike the library.
            val result = if (worker is CoroutineWorker) runBlocking { worker.doWork() } else null
            Log.d("WorkManager", "${request.workerClass.simpleName} finished: ${result?.javaClass?.simpleName}")
        } catch (e: Exception) {
            Log.e("WorkManager", "${request.workerClass.simpleName} failed", e)
        }
    }

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager {
            val appContext = context.applicationContext ?: context
            return instance?.takeIf { it.context === appContext } ?: WorkManager(appContext).also { instance = it }
        }
    }
}
