/*
 * Runs one of twenty-nine numbered jobs, or a fallback, picked by an integer code, so that a
 * single Runnable class can be posted to executors, schedulers, handlers and views. The jobs cover
 * measurement consent and sessions, ad loading, promise continuations, coroutine resumption,
 * billing timeouts and swipe settling. Each branch of run casts target and payload to the types it
 * needs, so whoever builds a runner must pair the code with matching objects, or run throws
 * ClassCastException. The runner holds only its three constructor values, and the fallback branch
 * reposts the same instance on each animation frame.
 */
package app.task

import android.app.Service
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.View
import app.ads.AdController
import app.ads.AdLoaderHandle
import app.ads.AdRequestBuilder
import app.ads.log.AdLog
import app.ads.request.RequestData
import app.ads.request.RequestParcels
import app.billing.BillingClientCore
import app.billing.BillingStatus
import app.billing.BillingStatuses
import app.bundle.BundleRelay
import app.callback.BillingSetupCallback
import app.callback.EventInterceptor
import app.check.Checks
import app.concurrent.FutureUtils
import app.dispatch.DispatchRunnable
import app.dispatch.LatencyReporter
import app.dynamic.Unwrapper
import app.dynamic.WrappedObject
import app.future.ObservableFuture
import app.job.JobServiceHelper
import app.promise.CompleteListener
import app.promise.CompletionListener
import app.promise.ContinuationRunner
import app.promise.ExecutionFailure
import app.promise.FailureListener
import app.promise.ListenerEntry
import app.promise.Promise
import app.promise.PromiseExecutors
import app.promise.PromiseImpl
import app.promise.SuccessListener
import app.promise.SuccessMapper
import app.purchase.PurchaseUpdateListener
import app.purchase.StatusCallback
import app.store.ProductDetailsCallback
import app.store.ProductQuery
import app.store.StoreError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.U3_2
import com.google.android.gms.internal.ads.bl
import com.google.android.gms.internal.ads.kc
import com.google.android.gms.internal.measurement.L
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.zzov
import com.google.android.gms.measurement.internal.zzr
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation

/**
 * Runnable that performs one of several small tasks, chosen by [taskType],
 * on the objects passed as [target] and [payload].
 */
class TaskRunner(
    val taskType: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    /**
     * Fixes the code to 21, with the logger as target and startTime as payload. startTime must be
     * non-null and taken from SystemClock.elapsedRealtime, because case 21 casts it to Long and
     * subtracts it from that clock.
     */
    constructor(reporter: LatencyReporter, clearcutLogger: bl, startTime: Long?) : this(21, clearcutLogger, startTime)
    /**
     * Takes the same three values in another order, payload first and the code third, and passes
     * them on in the primary order.
     */
    constructor(payload: Any?, target: Any?, taskType: Int, checked: Boolean) : this(taskType, target, payload)
    /**
     * Fixes the code to 29, which no numbered case matches, so run takes the fallback branch with
     * the view as target and the behavior as payload.
     */
    constructor(helper: SwipeDismissBehavior<*>, parent: View, checked: Boolean) : this(29, parent, helper)

    /**
     * A branch that returns early inside its try/catch ends run, because nothing follows the when.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val appManager = target as MeasurementFrontend
                appManager.checkOnWorkerThread()
                // Triggers are handled only on API 30 and above. On older releases this branch
                // does nothing: no trigger is queued and processTriggers is not called.
                if (Build.VERSION.SDK_INT >= 30) {
                    val store = (appManager.core as AppMeasurementCore).config
                    AppMeasurementCore.checkReady(store)
                    val consentMap: SparseArray<*> = store.triggerUriTimestamps()
                    // Trace with a stored value of 500 for an origin: a trigger carrying 500 or
                    // less is skipped and 501 is queued. A trigger whose origin has no entry is
                    // always queued.
                    for (trigger in payload as List<zzov>) {
                        val origin = trigger.x
                        // Skip triggers that are not newer than the stored timestamp
                        if (consentMap.contains(origin) && consentMap.get(origin) as Long >= trigger.w) {
                            continue
                        }
                        appManager.pendingTriggers().add(trigger)
                    }
                    // processTriggers runs once after the loop, even when no trigger was added.
                    appManager.processTriggers()
                }
            }
            1 -> {
                val appManager = target as MeasurementFrontend
                val store = (appManager.core as AppMeasurementCore).sessions
                AppMeasurementCore.checkComponentReady(store)
                val metadata = store.core as AppMeasurementCore
                val consentStore = metadata.config
                AppMeasurementCore.checkReady(consentStore)
                val cachedSessionId: Long?

                if (!consentStore.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val dynamicAnalytics = metadata.log
                    AppMeasurementCore.checkLogReady(dynamicAnalytics)
                    dynamicAnalytics.debug.log("Analytics storage consent denied; will not get session id")
                    cachedSessionId = null
                } else {
                    val sessionCache = metadata.config
                    AppMeasurementCore.checkReady(sessionCache)
                    // An expired session answers null. A live session whose stored id is 0 also
                    // answers null, so the receiver is never sent 0.
                    if (!sessionCache.isSessionExpired(System.currentTimeMillis())) {
                        val sessionId = sessionCache.sessionId
                        cachedSessionId = if (sessionId.get() != 0L) sessionId.get() else null
                    } else {
                        cachedSessionId = null
                    }
                }

                val core = appManager.core as AppMeasurementCore
                val receiver = payload as L
                // A found id goes through the utils helper. In every other case B2 is called with
                // null, and only a RemoteException from that call is caught and logged.
                if (cachedSessionId != null) {
                    val utils = core.utils
                    AppMeasurementCore.checkReady(utils)
                    utils.sendLong(receiver, cachedSessionId)
                } else {
                    try {
                        receiver.B2(null)
                    } catch (e: RemoteException) {
                        val dynamicAnalytics = core.log
                        AppMeasurementCore.checkLogReady(dynamicAnalytics)
                        dynamicAnalytics.error.logValue(e, "getSessionId failed with exception")
                    }
                }
            }
            // The payload Boolean, which may be null, is passed on as it is, with true as the
            // second argument.
            2 -> {
                (target as MeasurementFrontend).setEnabled(payload as Boolean?, true)
            }
            3 -> {
                val appManager = target as MeasurementFrontend
                val core = appManager.core as AppMeasurementCore
                val store = core.config
                AppMeasurementCore.checkReady(store)
                store.checkOnWorkerThread()
                store.checkOnWorkerThread()

                // Reads the stored settings string; when the key is missing, null is passed to
                // parse.
                val currentSettings = ConsentSettings.parse(store.prefs().getString("dma_consent_settings", null))
                val targetSettings = payload as ConsentSettings

                val currentDma = currentSettings.source
                val targetDma = targetSettings.source
                // The proposed settings are saved only when their source has precedence over the
                // stored source. Otherwise nothing is written and only a warning naming the
                // proposed source is logged.
                val hasPrecedence = ConsentPolicy.hasPrecedence(targetDma, currentDma)
                val dynamicAnalytics = core.log

                if (hasPrecedence) {
                    val preferences: SharedPreferences.Editor = store.prefs().edit()
                    preferences.putString("dma_consent_settings", targetSettings.serialized)
                    // SharedPreferences.apply updates the in-memory value at once and writes to
                    // disk asynchronously.
                    preferences.apply()

                    AppMeasurementCore.checkLogReady(dynamicAnalytics)
                    dynamicAnalytics.verbose.logValue(targetSettings, "Setting DMA consent(FE)")

                    val frontendCore = appManager.core as AppMeasurementCore
                    // With a remote service, a ClientRunnable with code 1 is queued. Without one,
                    // app info is built and queued in a ClientAppInfoRunnable with code 4, but
                    // only when canSendData is true; otherwise the new settings stay stored
                    // locally only.
                    if (frontendCore.serviceClient().hasRemoteService()) {
                        val modifier = frontendCore.serviceClient()
                        modifier.checkOnWorkerThread()
                        modifier.checkInitialized()
                        modifier.runOrQueue(ClientRunnable(modifier, 1))
                    } else {
                        val modifier = frontendCore.serviceClient()
                        modifier.checkOnWorkerThread()
                        modifier.checkInitialized()
                        if (modifier.canSendData()) {
                            val result: zzr = modifier.buildAppInfo(false)
                            modifier.runOrQueue(ClientAppInfoRunnable(modifier, result, 4))
                        }
                    }
                } else {
                    AppMeasurementCore.checkLogReady(dynamicAnalytics)
                    dynamicAnalytics.warn.logValue(targetDma, "Lower precedence consent source ignored, proposed source")
                }
            }
            4 -> {
                val frontend = (payload as AppMeasurementDynamiteService).e.frontend
                AppMeasurementCore.checkComponentReady(frontend)
                val interceptor = target as EventInterceptor?
                frontend.checkOnWorkerThread()
                frontend.checkInitialized()
                val callbackBinder = frontend.eventInterceptor
                // A different interceptor is accepted only when none is set. Setting the same
                // instance again passes, and so does null over null, but replacing an existing
                // interceptor with another, or with null, fails the state check.
                if (interceptor != callbackBinder) {
                    Checks.checkState("EventInterceptor already set.", callbackBinder == null)
                }
                frontend.eventInterceptor = interceptor
            }
            5 -> {
                val queue = payload as EventTaskQueue
                val service = queue.service
                val core = queue.core as AppMeasurementCore
                // With no bound service the screen is not sent and only an error is logged;
                // nothing is queued for later.
                if (service == null) {
                    val dynamicAnalytics = core.log
                    AppMeasurementCore.checkLogReady(dynamicAnalytics)
                    dynamicAnalytics.error.log("Failed to send current screen to service")
                } else {
                    try {
                        val screen = target as ScreenInfo?
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, core.context.packageName)
                        } else {
                            service.setCurrentScreen(screen.id, screen.name, screen.className, core.context.packageName)
                        }
                        // onServiceCallDone runs only after a successful call. A RemoteException
                        // skips it and is logged.
                        queue.onServiceCallDone()
                    } catch (e: RemoteException) {
                        val dynamicAnalytics = (queue.core as AppMeasurementCore).log
                        AppMeasurementCore.checkLogReady(dynamicAnalytics)
                        dynamicAnalytics.error.logValue(e, "Failed to send current screen to the service")
                    }
                }
            }
            6 -> {
                // Hands the connection's queue and the disconnected component name to the static
                // handler.
                EventTaskQueue.onServiceDisconnected((payload as ClientConnection).client, target as ComponentName)
            }
            7 -> {
                val queue = (payload as ClientConnection).client
                // The service reference is cleared first, so later calls see no service whether or
                // not a retry is scheduled.
                queue.service = null
                // 7777 is retried after a delay when the flag allows it
                if ((queue.core as AppMeasurementCore).settings.isEnabled(null, MeasurementFlags.retryOnServiceError) &&
                    (target as ConnectionResult).w == 7777
                ) {
                    // The one-thread scheduler is created on the first retry and reused for later
                    // retries.
                    if (queue.retryExecutor == null) {
                        queue.retryExecutor = Executors.newScheduledThreadPool(1)
                    }
                    // Schedules a DispatchRunnable with code 27 that wraps this runner, after the
                    // delay read from the flag as a Long in milliseconds.
                    queue.retryExecutor.schedule(
                        DispatchRunnable(27, this),
                        MeasurementFlags.retryDelay.get(null) as Long,
                        TimeUnit.MILLISECONDS
                    )
                } else {
                    // Any other connection result, or the flag being off, goes straight to
                    // disconnect handling.
                    queue.handleDisconnect()
                }
            }
            8 -> {
                // Logs at verbose level under the FA tag, then reports the job with these
                // parameters as done. The helper's service must implement JobCallback, or the cast
                // fails.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                (((target as JobServiceHelper).service as Service) as JobCallback).onJobDone(payload as JobParameters)
            }
            9 -> {
                val scheduler = target as MeasurementScheduler
                // Must run after the scheduler has started and on its worker thread. The pending
                // list is created on first use, and processPending is called once the new task is
                // in the list.
                scheduler.checkStarted()
                scheduler.worker().checkOnWorkerThread()
                if (scheduler.pendingTasks == null) {
                    scheduler.pendingTasks = ArrayList()
                }
                scheduler.pendingTasks.add(payload as Runnable)
                scheduler.processPending()
            }
            10 -> {
                val loader = target as AdLoaderHandle
                val request = payload as RequestData
                try {
                    // Builds the request parcel from the loader's context and sends it through the
                    // manager. A RemoteException is logged and the load is not retried.
                    loader.manager.loadAd(RequestParcels.create(loader.context, request))
                } catch (e: RemoteException) {
                    AdLog.error("Failed to load ad.", e)
                }
            }
            11 -> {
                val request = target as AdController
                val adRequest = payload as AdRequestBuilder
                try {
                    // Only IllegalStateException is caught; it is passed, under the tag
                    // BaseAdView.loadAd, to the object kc.b returns for the context. Any other
                    // exception propagates out of run.
                    request.adClient.loadAd(adRequest.requestData)
                } catch (e: IllegalStateException) {
                    kc.b(request.context).a("BaseAdView.loadAd", e)
                }
            }
            12 -> {
                (payload as BundleRelay).handler.handle(target as Bundle)
            }
            13 -> {
                val handler = payload as ContinuationRunner
                // A canceled source cancels the result without calling the continuation.
                if ((target as PromiseImpl).canceled) {
                    handler.result.cancel()
                } else {
                    // The continuation's return value becomes the result. An ExecutionFailure is
                    // unwrapped when its cause is an Exception, so an IOException inside it is
                    // stored as the IOException itself; any other exception is stored as it is.
                    val result = try {
                        handler.continuation.then(target as Promise)
                    } catch (e: ExecutionFailure) {
                        val cause = e.cause
                        if (cause is Exception) {
                            handler.result.setException(cause)
                            return
                        }
                        handler.result.setException(e)
                        return
                    } catch (e: Exception) {
                        handler.result.setException(e)
                        return
                    }
                    handler.result.setResult(result)
                }
            }
            14 -> {
                val handler = payload as ContinuationRunner
                // Works like case 13, but the continuation returns another Promise, and the source
                // is not checked for cancellation first.
                val nextTask = try {
                    handler.continuation.then(target as Promise) as Promise?
                } catch (e: ExecutionFailure) {
                    val cause = e.cause
                    if (cause is Exception) {
                        handler.result.setException(cause)
                        return
                    }
                    handler.result.setException(e)
                    return
                } catch (e: Exception) {
                    handler.result.setException(e)
                    return
                }
                // A null promise fails the handler with a NullPointerException.
                if (nextTask == null) {
                    handler.fail(NullPointerException("Continuation returned null"))
                } else {
                    // The handler is registered for success and failure on the default executor,
                    // and a completion entry is added straight to the listeners list.
                    // flushIfComplete is called last, after all three are in place.
                    val executor = PromiseExecutors.defaultExecutor
                    nextTask.addSuccessListener(executor, handler)
                    nextTask.addFailureListener(executor, handler)
                    val impl = nextTask as PromiseImpl
                    impl.listeners.add(ListenerEntry(executor, handler as CompletionListener))
                    impl.flushIfComplete()
                }
            }
            15 -> {
                val handler = payload as ListenerEntry
                // The listener is called while holding the entry owner's lock, so the call is
                // serialized with other code that synchronizes on the same owner.
                synchronized(handler.owner) {
                    (handler.listener as CompleteListener).onComplete(target as Promise)
                }
            }
            16 -> {
                val handler = payload as ListenerEntry
                synchronized(handler.owner) {
                    // A null listener skips the call. Otherwise the promise's exception must be
                    // non-null, so this branch suits only failed promises.
                    val listener = handler.listener as FailureListener?
                    if (listener != null) {
                        val exception = (target as Promise).exception()
                        Checks.checkNotNull(exception)
                        listener.onFailure(exception)
                    }
                }
            }
            17 -> {
                val handler = payload as ListenerEntry
                synchronized(handler.owner) {
                    // A null listener skips the call; otherwise it receives the promise's result.
                    val listener = handler.listener as SuccessListener?
                    if (listener != null) {
                        listener.onSuccess((target as Promise).result())
                    }
                }
            }
            18 -> {
                val handler = payload as ListenerEntry
                // The owner maps the promise's result to the next promise. Because result() is
                // read inside the try, its exceptions are handled here too. Handling matches case
                // 14, except that a CancellationException cancels the handler instead of failing
                // it.
                val next = try {
                    (handler.owner as SuccessMapper).map((target as Promise).result())
                } catch (e: ExecutionFailure) {
                    val cause = e.cause
                    if (cause is Exception) {
                        handler.fail(cause)
                        return
                    }
                    handler.fail(e)
                    return
                } catch (e: CancellationException) {
                    handler.cancel()
                    return
                } catch (e: Exception) {
                    handler.fail(e)
                    return
                }
                if (next == null) {
                    handler.fail(NullPointerException("Continuation returned null"))
                } else {
                    val mainExecutor = PromiseExecutors.defaultExecutor
                    next.addSuccessListener(mainExecutor, handler)
                    next.addFailureListener(mainExecutor, handler)
                    // The completion entry is added directly to the listeners list, and
                    // flushIfComplete is called after it.
                    next.listeners.add(ListenerEntry(mainExecutor, handler as CompletionListener))
                    next.flushIfComplete()
                }
            }
            19 -> {
                val completion = target as PromiseImpl
                try {
                    // An Exception from the Callable is stored as it is, and any other Throwable
                    // is wrapped in RuntimeException, so the promise is only ever given an
                    // Exception.
                    completion.setResult((payload as Callable<*>).call())
                } catch (e: Exception) {
                    completion.setException(e)
                } catch (e: Throwable) {
                    completion.setException(RuntimeException(e))
                }
            }
            20 -> {
                val future: Future<*> = target as ObservableFuture<*>
                val continuation = payload as CancellableContinuation<Any?>
                // A cancelled future cancels the continuation. Otherwise the value read by
                // getUninterruptibly resumes it, and an ExecutionException resumes it with its
                // cause rather than the wrapper.
                if (future.isCancelled) {
                    continuation.cancel()
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureUtils.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
            21 -> {
                // Trace: a start of 10000 and a current value of 10350 report 350 milliseconds
                // under the key cld_r.
                val elapsed = SystemClock.elapsedRealtime() - (payload as Long)
                LatencyReporter.report(target as bl, "cld_r", elapsed)
            }
            22 -> {
                // The timed-out status is passed to logFailure and then handed unchanged to the
                // callback.
                val status = BillingStatuses.timedOut
                (target as BillingClientCore).logFailure(24, 3, status)
                (payload as StatusCallback).onResult(status)
            }
            23 -> {
                val client = target as BillingClientCore
                val status = payload as BillingStatus
                // With no purchase listener the status is only logged as undelivered. Otherwise
                // the listener gets the status with null as the second argument.
                if ((client.broadcastManager.listener as PurchaseUpdateListener?) != null) {
                    (client.broadcastManager.listener as PurchaseUpdateListener).onUpdate(status, null)
                } else {
                    t_2.h("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }
            24 -> {
                val future = target as Future<*>
                // Acts only on a future that is neither done nor cancelled. It is cancelled with
                // interruption, then the optional runnable runs. A finished or already cancelled
                // future leaves the runnable unrun.
                if (!future.isDone && !future.isCancelled) {
                    future.cancel(true)
                    t_2.h("BillingClient", "Async task is taking too long, cancel it!")
                    (payload as Runnable?)?.run()
                }
            }
            25 -> {
                val status = BillingStatuses.timedOut
                (target as BillingClientCore).logFailure(24, 7, status)
                val productList = u_2.z
                val query = payload as ProductQuery
                val manager = query.manager
                // The timed-out status's response code picks the path. With 0, the u_2.z list is
                // added to both products and unfetched, and the next query runs with the attempt
                // count plus one, so attempt 2 continues as 3. Any other code reports
                // QUERY_PRODUCT_DETAILS_FAILED with the status message and code.
                val responseCode = status.responseCode
                if (responseCode == 0) {
                    val products = query.products
                    products.addAll(productList)
                    val unfetched = query.unfetched
                    unfetched.addAll(productList)
                    val attempt = query.attempt + 1
                    manager.queryNext(query.request, attempt, products, unfetched)
                } else {
                    manager.reportError(StoreError.QUERY_PRODUCT_DETAILS_FAILED, status.debugMessage, responseCode)
                }
            }
            26 -> {
                val status = BillingStatuses.timedOut
                (target as BillingClientCore).logFailure(24, 9, status)
                // The callback gets the same timed-out status that was logged, together with the
                // u_2.z list.
                val productList = u_2.z
                (payload as ProductDetailsCallback).onResult(status, productList)
            }
            27 -> {
                // Any Throwable from the setup listener is caught and logged, so it does not
                // escape run.
                val connection = target as BillingSetupCallback
                val status = payload as BillingStatus
                try {
                    (connection.client as BillingClientCore).setupListener.onSetupFinished(status)
                } catch (t: Throwable) {
                    t_2.i("BillingClient", "Exception calling onBillingSetupFinished.", t)
                }
            }
            28 -> {
                // The wrapped object must unwrap to a View, which is added to the AdController
                // read from the target's k field.
                val view = Unwrapper.unwrap(payload as WrappedObject) as View
                ((target as U3_2).k as AdController).addView(view)
            }
            else -> {
                // Keeps settling the swiped view on each animation frame
                val dragHelper = (payload as SwipeDismissBehavior<*>).a
                // When stepSettling returns true, this same runner is posted for the next frame. A
                // null helper or a false result stops the loop.
                if (dragHelper != null && dragHelper.stepSettling()) {
                    (target as View).postOnAnimation(this)
                }
            }
        }
    }
}
