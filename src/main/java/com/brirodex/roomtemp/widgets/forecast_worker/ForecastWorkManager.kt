/*
 * Runs as a coroutine WorkManager worker that reads the "worker_name" input, logs, and reports
 * success; if anything in the try block throws, it logs the message and returns retry.
 */
package com.brirodex.roomtemp.widgets.forecast_worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

class ForecastWorkManager(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        var result: Result

        try {
            // neither worker type does any work of its own here
            when (inputData.getString("worker_name")) {
                "hourly_forecast_worker" -> {
                }

                "daily_forecast_worker" -> {
                }
            }

            Log.d("widget","executed")
             result = ListenableWorker.Result.success()

        } catch (e: Exception) {
            Log.d("widget","exception: ${e.message}")
            // retry() has WorkManager run the work again later under its backoff policy.
            result = ListenableWorker.Result.retry()
        }


        return  result

    }


}
