// Stand-in for androidx.work.PeriodicWorkRequest and PeriodicWorkRequestBuilder
package androidx.work

import java.util.UUID
import java.util.concurrent.TimeUnit

class PeriodicWorkRequest internal constructor(
    val workerClass: Class<out ListenableWorker>,
    val repeatIntervalMillis: Long,
    val inputData: Data,
) {
    val id: UUID = UUID.randomUUID()

    class Builder(
        private val workerClass: Class<out ListenableWorker>,
        repeatInterval: Long,
        repeatIntervalTimeUnit: TimeUnit,
    ) {
        // WorkManager does not repeat work more often than every 15 minutes.
        private val intervalMillis = maxOf(repeatIntervalTimeUnit.toMillis(repeatInterval), TimeUnit.MINUTES.toMillis(15))
        private var inputData: Data = Data.EMPTY

        fun setInputData(inputData: Data): Builder {
            this.inputData = inputData
            return this
        }

        fun build(): PeriodicWorkRequest = PeriodicWorkRequest(workerClass, intervalMillis, inputData)
    }
}

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)
