/*
 * Runs one deferred step, picked by the integer type, against task_object. Each branch casts
 * task_object to the type it needs, so a type and object that don't match fail at the cast before
 * any work is done. The branches cover these steps: measurement trigger registration and
 * scheduling, forced wake-lock release on timeout, draining a task runner, billing disconnect and
 * failure notices, ad failure and completion callbacks, overlay and bottom-sheet updates, deferred
 * work, and starting a content hash thread. The branches share no state other than the object each
 * one is given.
 */
package app.task

import adclient.AdInfoStub
import adclient.AdLoaderStub
import adclient.AdManagerStub
import adcontent.ContentFetcher
import adlog.AdLogger
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import billing.BillingClientCore
import billing.BillingOutcomes
import billing.BillingRequest
import com.google.android.gms.internal.ads.Qc
import com.google.android.gms.internal.ads.o6_2
import com.google.android.gms.internal.ads.q8
import com.google.android.material.bottomsheet.BottomSheetBehavior
import holder.TargetHolder
import onboarding.OnboardChoiceBinding
import overlay.OverlayAction
import overlay.OverlayController
import sheet.SettleTracker
import tasklog.TaskLogger
import tasks.TaskRunner
import wakelock.WakeLockHolder
import work.DeferredWork
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Runs one of several deferred callbacks, chosen by [type], on [task_object].
 */
class BackgroundTask(
    val type: Int,
    val task_object: Any?
) : Runnable {
    /**
     * Only type is checked here, and no branch looks at any other field of this class.
     */
    override fun run() {
        when (type) {


            // A trigger is registered only when the consent manager's eligibility check returns
            // exactly 1. Any other value just logs a warning.
            0 -> {
                val core = task_object as AppMeasurementCore
                val consentManager = core.consentManager
                AppMeasurementCore.checkConsentManager(consentManager)
                consentManager.checkReady()
                val did = consentManager.triggerEligibility()
                if (did == 1L) {
                    val triggerManager = core.triggerManager
                    AppMeasurementCore.checkTriggerManager(triggerManager)
                    triggerManager.checkReady()
                    val pendingJob = triggerManager.pendingJob
                    if (pendingJob != null) {
                        pendingJob.cancel()
                    }
                    AppMeasurementCore.checkTriggerManager(triggerManager)
                    Thread(TriggerRunnable(triggerManager, 3)).start()
                }
                 else {
                    val logger = core.logger
                    AppMeasurementCore.checkLogger(logger)
                    logger.warn.log("registerTrigger called but app not eligible")
                }
            }
            1 -> {
                val holder = (task_object as TargetHolder)
                val core = holder.target as AppMeasurementCore
                AppMeasurementCore.checkEea(core.eea)
                // The flag value is cast to a nullable Long, so a missing value reaches schedule
                // as null instead of failing the cast.
                core.eea.schedule(MeasurementFlags.TRIGGER_DELAY.get(null) as Long?)
            }
            2 -> {
                val wakeLock = (task_object as WakeLockHolder)
                // Holding wakeLock.lock keeps the held check, the forced release and the fallback
                // release from interleaving with other code that synchronizes on the same lock.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.forceRelease()

                        // If the lock is still held after forceRelease, the reference count is set
                        // to 1 before one more release call. That release then starts from a known
                        // count rather than from whatever count was left.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1
                            wakeLock.release()
                        }
                    }
                }
            }

            3 -> {
                val runner = (task_object as TaskRunner)
                // Drains the runner. Each pass takes the next task under the runner's monitor, and
                // the loop stops when nextTask returns null.
                while (true) {
                    val task = synchronized(runner) {
                        runner.nextTask()
                    }
                    if (task == null) {
                        break
                    }

                    val queue = task.queue!!

                    val logger: Logger = TaskRunner.logger

                    // Timing is recorded only when FINE logging is enabled. Otherwise startNanos
                    // stays -1 and is never read.
                    val isLoggable = logger.isLoggable(Level.FINE)
                    var startNanos = -1L

                    if (isLoggable) {
                        startNanos = System.nanoTime()
                        TaskLogger.log(task, queue, "starting")
                    }


                    try {
                        TaskRunner.runTask(runner, task)
                    }

                    catch (th: Throwable) {
                        // On failure, this same Runnable is handed to the backend's executor so
                        // that another thread keeps draining tasks, and then the throwable is
                        // rethrown. The finally block logs the failed duration even if execute
                        // itself throws.
                        try{
                        val internalExecutor = runner.backend.executor as ThreadPoolExecutor
                        internalExecutor.execute(this)
                    } finally {
                            if (isLoggable) {
                                val duration = System.nanoTime() - startNanos
                                TaskLogger.log(task, queue, "failed a run in " + TaskLogger.formatDuration(duration))
                            }
                        }
                        throw th
                    }

                    if (isLoggable) {
                        val duration = System.nanoTime() - startNanos
                        TaskLogger.log(task, queue, "finished run in " + TaskLogger.formatDuration(duration))
                    }
                }
            }

            4 -> {
                val binding = (task_object as OnboardChoiceBinding)
                // If the onDisconnected listener throws, the error is logged under the
                // BillingClient tag and does not escape run.
                try {
                    (binding.client as BillingClientCore).stateListener.onDisconnected()
                }

                catch (e: Throwable) {
                    com.google.android.gms.internal.play_billing.t_2.i(
                        "BillingClient",
                        "Exception calling onBillingServiceDisconnected.",
                        e
                    )
                }
            }
            5->{
                val request = (task_object as BillingRequest)
                val client = request.client
                // The request is completed with the same FAILURE outcome that was just logged with
                // code 24, so the caller and the log agree.
                client.setState(0)
                val outcome = BillingOutcomes.FAILURE
                client.logResponse(24, request.payload, outcome)
                request.complete(outcome)

            }
            6->{
                val listener = (task_object as AdLoaderStub).loader.listener
                // A null listener skips the notice. A RemoteException from the remote side is
                // logged and swallowed.
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1)
                    } catch (e: RemoteException) {
                        AdLogger.logFailure(
                            "Could not notify onAdFailedToLoad event.",
                            e
                        )
                    }
                }
            }
            7->{
                val listener = (task_object as AdManagerStub).listener
                // Handled the same way as the loader case above, except that the listener is read
                // directly from the manager stub.
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1)
                    } catch (e: RemoteException) {
                        AdLogger.logFailure(
                            "Could not notify onAdFailedToLoad event.",
                            e
                        )
                    }
                }
            }
            8->{
                val callback = (task_object as AdInfoStub).callback
                // Reports completion with an empty list. A null callback is skipped, and remote
                // failures are only logged.
                if (callback != null) {
                    try {
                        callback.Y1(Collections.emptyList())
                    } catch (e: RemoteException) {
                        AdLogger.logFailure(
                            "Could not notify onComplete event.",
                            e
                        )
                    }
                }
            }
            9->{
                // Unlike the other branches, this cast is nullable, so a null task_object is
                // allowed and simply skipped.
                val callback: Qc? = (task_object as Qc?)
                if (callback != null) {
                    try {
                        callback.x(1)
                    } catch (e: RemoteException) {
                        AdLogger.logRemoteError(
                            "#007 Could not call remote method.",
                            e
                        )
                    }
                }
            }
            10->{
                val controller = (task_object as OverlayController)
                    // The activity is finished only when the controller's flag is set. Otherwise
                    // this branch does nothing.
                    if (controller.shouldFinish)
                        controller.activity.finish()
                }
            11->{
                val action = (task_object as OverlayAction)
                    action.perform()
            }
            12->{
                val tracker = (task_object as SettleTracker)
                        // isPosted is cleared first so that a new settle runnable can be posted
                        // while this one runs. After that, either settling continues toward
                        // targetState, or, when behavior.L equals 2, targetState is passed to
                        // behavior.I.
                        tracker.isPosted = false
                        val behavior = tracker.behavior as BottomSheetBehavior<*>
                        if (behavior.M?.isSettling() == true) tracker.settle(tracker.targetState)
                        else if (behavior.L == 2) behavior.I(tracker.targetState)
            }
            13->{
                val work = (task_object as DeferredWork)
                work.runPending()
            }
            else->{
                val fetcher = (task_object as ContentFetcher)

                // Fetching starts only when the fetcher is enabled, at least one of the primary
                // and secondary sources is not ready, and q8.b.p() returns true.
                if (fetcher.enabled && (!fetcher.isPrimaryReady() || !fetcher.isSecondaryReady()) && q8.b.p() as Boolean) {
                    synchronized(fetcher.lock) {
                        // When there is no main looper, nothing is created or started.
                        if (Looper.getMainLooper() != null) {
                            // The hash thread is created lazily while fetcher.lock is held, so
                            // concurrent callers end up sharing one instance.
                            if (fetcher.hashThread == null) {
                                fetcher.hashThread = o6_2()
                            }
                            val hashThread = fetcher.hashThread
                            // The started flag e is tested and set under hashThread.x, so this
                            // code calls start() at most once per thread object even if several
                            // callers get here. The start() call itself runs outside that inner
                            // lock.
                            val shouldStart = synchronized(hashThread.x) {
                                if (hashThread.e) {
                                    AdLogger.logNotice("Content hash thread already started, quitting...")
                                    false
                                } else {
                                    hashThread.e = true
                                    true
                                }
                            }
                            if (shouldStart) {
                                hashThread.start()
                            }
                            AdLogger.logMessage("start fetching content...")
                        }
                    }
                }
            }
        }
    }
}
