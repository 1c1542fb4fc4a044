/*
 * One class plays many unrelated callback roles: each constructor pairs an integer tag with a
 * target object, and each interface method casts target to the type its role expects and forwards
 * the call to it. Only provide and toString branch on tag. Every other method assumes the instance
 * was built for its role, so calling it on an instance built for another role fails with
 * ClassCastException. The roles cover analytics listener registration, toolbar menu callbacks,
 * consent maps, crash report handling, location settings results and ad settings, and they share
 * no state beyond target and the companion's mutable instance field.
 */
package app.dispatch

import wrappers.RunnableWrapper

import suppliers.ObjectSource

import tasks.Tasks

import android.app.ActivityOptions
import android.content.Context
import android.content.IntentSender
import android.content.res.Configuration
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.WorkDatabase

import com.facebook.ads.AdView
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.measurement.W_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.location.LocationResult
import com.brirodex.roomtemp.MainActivity

import core.AdListener
import core.AdRequestListener
import core.ComponentFactory
import core.ComponentHandle
import core.ComponentImpl
import core.ComponentRoot

import text.TextViewHelper

import java.io.IOException
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import menuhost.MenuItemHandler

import androidx.appcompat.view.menu.MenuBuilder

import toolbar.MenuItemClickListener

import app.task.ConsentListener
import app.task.ConsentHolder
import app.task.ConsentStatus
import app.task.AppMeasurementCore
import app.task.ConsentType
import app.task.ConsentSink

import crash.ReportTask
import crash.CrashReporter
import crash.ReportWaiter
import crash.SettingsProvider

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tasks.SuccessHandler
import tasks.TaskImpl

import ads.AdSettings

import startup.CachedReportsJob
import com.google.firebase.analytics.connector.AnalyticsConnector
import app.analytics.AnalyticsListener
import analytics.AnalyticsRecorder
import location.LocationDispatch
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import payloads.Payload
import handlers.PayloadHandler
import settings.AppSettingsData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import apierrors.StartOptions
import checks.Checks
import receivers.EventReceiver
import loggers.BundleLogger
import functions.UnaryFunction

/**
 * Shared callback object; [tag] selects which role it plays and what [target] holds.
 */
class TaggedDispatcher(val tag: Int, val target: Any?) : MediaViewListener, AdViewParentApi, OnCompleteListener<LocationSettingsResponse>, AdListener,
    EventReceiver, AdRequestListener, ObjectSource, BundleLogger, MenuBuilder.Callback, MenuItemClickListener, ConsentListener,
    SuccessHandler {

    /**
     * Builds a tag-8 instance around the given listener, then has c register a new
     * AnalyticsListener that wraps this instance, so c must be an instance whose target is what
     * registerEventListener casts to.
     */
    constructor(c: TaggedDispatcher, w: AnalyticsConnector.AnalyticsConnectorListener) : this(8, w) {
        c.registerEventListener(AnalyticsListener(1, this))
    }

    /**
     * Registers a listener once: under the list's lock it scans the stored pairs for one whose
     * first element equals b, and on a match it logs a warning and returns without registering
     * again. Otherwise it stores the new wrapper before trying any registration, so a later
     * duplicate check still finds it even if the direct registration fails.
     */
    fun registerEventListener(b: AnalyticsListener) {
        val w = target as i0_2
        val e2 = w.e
        // The return inside this inline synchronized block leaves registerEventListener itself,
        // not just the block; the block's value is the newly created wrapper.
        val f0 = synchronized(e2) {
            for (i1 in 0 until e2.size) {
                if (b == (e2[i1] as Pair<*, *>).first) {
                    Log.w(w.a, "OnEventListener already registered.")
                    return
                }
            }
            val created = f0_2(b)
            e2.add(Pair(b, created))
            created
        }
        // A null handle skips the direct attempt. Only the exception types listed below fall
        // through to the posted retry; any other exception propagates to the caller.
        if (w.h != null) {
            try {
                w.h.registerOnMeasurementEventListener(f0)
                return
            } catch (e3: Exception) {
                when (e3) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException, is IllegalStateException,
                    is NetworkOnMainThreadException, is NullPointerException, is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w(w.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e3
                }
            }
        }
        // Fall back to registering on the dynamite thread
        w.b(W_2(w, f0, 4))
    }

    /**
     * Forwards the bundle to the recorder with the fixed literals "clx" and "_ae" as the first two
     * arguments.
     */
    override fun logAnalyticsEvent(bundle: Bundle) {
        (target as AnalyticsRecorder).logEvent("clx", "_ae", bundle)
    }

    /**
     * Tag 9 wraps the target's root in a new ComponentHandle on each call; every other tag hands
     * back target itself, such as the AtomicReference that the Int constructor creates for
     * unlisted tags.
     */
    override fun provide(): Any? = when (tag) {
        9 -> ComponentHandle((target as ComponentRoot).root as ComponentRoot)
        else -> target
    }

    /**
     * Returns false when no click listener is set or when no handler accepts the item, and true as
     * soon as one does, so later handlers are not asked. Iterating a CopyOnWriteArrayList walks a
     * snapshot, so handlers added during the loop are not visited.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val clickListener = (target as ActionMenuView).U ?: return false
        for (handler in ((clickListener as TaggedDispatcher).target as Toolbar).e0.x as CopyOnWriteArrayList<*>) {
            if ((handler as MenuItemHandler).host.handleItemSelected()) return true
        }
        return false
    }

    constructor(value: Boolean) : this(4, AtomicBoolean(value))

    /**
     * The first flag wins over the second. For example, i=2, z=false, z1=true picks
     * levelTwoSecondFlagLog. i=4 picks levelFourLog, and i=3, i=6 or any value outside one to five
     * falls through to defaultLog.
     */
    fun logEventByType(i: Int, s: String, list: List<*>, z: Boolean, z1: Boolean) {
        // The level is 1-based; the flags pick between the variants of levels 2 and 5
        val level = i - 1
        val y = ((target as ConsentHolder).core as AppMeasurementCore).logger
        AppMeasurementCore.checkInitialized(y)
        val p = if (level != 0) {
            if (level == 1) {
                if (z) {
                    y.levelTwoFirstFlagLog
                } else if (!z1) {
                    y.levelTwoPlainLog
                } else {
                    y.levelTwoSecondFlagLog
                }
            } else if (level != 3) {
                if (level != 4) {
                    y.defaultLog
                } else if (z) {
                    y.levelFiveFirstFlagLog
                } else if (!z1) {
                    y.levelFivePlainLog
                } else {
                    y.levelFiveSecondFlagLog
                }
            } else {
                y.levelFourLog
            }
        } else {
            y.levelOneLog
        }
        // Lists of one, two or three elements choose a call that also passes those elements. Any
        // other size, including an empty list or four or more elements, calls f with s alone, so
        // the elements are dropped.
        val size = list.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    p.f(s)
                } else {
                    p.i(s, list[0], list[1], list[2])
                }
            } else {
                p.h(list[0], list[1], s)
            }
        } else {
            p.g(list[0], s)
        }
    }

    override fun onRequestFailed(url: String, code: Int, error: IOException?, body: ByteArray?, headers: Map<String, String>?) {
        (target as ConsentSink).handleResponse(url, code, error, body, headers)
    }

    override fun onResult(payload: Payload) {
        (target as PayloadHandler).handle(payload)
    }

    /**
     * Nothing happens when the mapper has no adCallback.
     */
    override fun onComplete(view: MediaView) {
        (target as NativeAdMapper).adCallback?.onVideoComplete()
    }

    constructor(function: UnaryFunction) : this(2, function)

    /**
     * This and the six empty overrides below ignore their media events; only completion is
     * forwarded.
     */
    override fun onPause(view: MediaView) {
    }

    override fun onExitFullscreen(view: MediaView) {
    }

    override fun onFullscreenForeground(view: MediaView) {
    }

    override fun onVolumeChange(view: MediaView, volume: Float) {
    }

    override fun onPlay(view: MediaView) {
    }

    override fun onFullscreenBackground(view: MediaView) {
    }

    override fun onEnterFullscreen(view: MediaView) {
    }

    /**
     * Nothing happens when the menu view has no P listener set.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as ActionMenuView).P?.onMenuModeChange(menu)
    }

    /**
     * Hands the new configuration to the target AdView through its access$001 static method.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * Maps the numeric code and replaces any earlier status for u. -30 gives TCF, -10 MANIFEST and
     * 30 INITIALIZATION, while both -20 and 0 give API. Any other code, for example 10, stores
     * UNSET.
     */
    fun setConsentFromCode(u: ConsentType, i: Int) {
        (target as EnumMap<ConsentType, ConsentStatus>).put(u, when (i) {
            -30 -> ConsentStatus.TCF
            -20 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            else -> ConsentStatus.UNSET
        })
    }

    /**
     * Both branches return forResult(null); only non-null settings cause the cached reports to be
     * sent. prepare runs before the reports are submitted and pending reports resolved.
     */
    override fun onSettingsLoaded(result: Any?): TaskImpl {
        // A null or missing result takes the warning branch; a non-null result must be an
        // AppSettingsData, or the cast throws.
        val settings = result as AppSettingsData?
        return if (settings != null) {
            val w = target as CachedReportsJob
            CrashReporter.prepare(w.controller as CrashReporter)
            val x = w.controller as CrashReporter
            // Reports are submitted on the common worker with a null argument, and the pending
            // reports are resolved only after that call returns.
            x.reportingCoordinator.submitReports(x.workers.common, null)
            x.pendingReports.resolve(null)
            Tasks.forResult(null)
        } else {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            Tasks.forResult(null)
        }
    }

    /**
     * Holds the reporter's monitor for the whole handling, including the wait, so uncaught
     * exceptions from several threads are handled one at a time. The timestamp is taken before the
     * task is queued, so it marks when handling began.
     */
    fun reportUncaughtException(y: SettingsProvider, thread: Thread, e: Throwable) {
        val w = target as CrashReporter
        synchronized(w) {
            val s = "Handling uncaught exception \"$e\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val a = w.workers.common
            val runnable = ReportTask(w, currentTimeMillis, e, thread, y)
            // Chain the report after the worker's current tail task
            val task = synchronized(a.lock) {
                // Reading and replacing tail under the same lock keeps two callers from chaining
                // onto the same tail, so queued tasks run in the order they were added.
                val next = a.tail.continueOn(a.executor, RunnableWrapper(26, runnable))
                a.tail = next
                next
            }
            // Timeouts and other failures are only logged, so this method always returns normally
            // once the wait ends.
            try {
                ReportWaiter.await(task)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    /**
     * On success, content views are shown only if the container is GONE, and location updates are
     * then requested. On failure, RESOLUTION_REQUIRED with a resolvable exception launches the
     * resolution with request code 101, and a null resolution does nothing.
     * SETTINGS_CHANGE_UNAVAILABLE shows a toast, and any other status code is only logged.
     */
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        val activity = target as MainActivity
        try {
            val response = task.getResult(ApiException::class.java)
            System.out.println("location response ${response.locationSettingsStates}")
            if (activity.binding.contentContainer.visibility == View.GONE) {
                activity.showContentViews()
            }
            activity.requestLocationUpdates()
            return
        } catch (e: ApiException) {
            val statusCode = e.statusCode
            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                if (e is ResolvableApiException) {
                    try {
                        if (e.resolution != null) {
                            // On API level 34 and above the launch carries an options bundle built
                            // by StartOptions.applyStartMode; on lower levels no options are
                            // passed.
                            val bundle = if (Build.VERSION.SDK_INT >= 34) StartOptions.applyStartMode(ActivityOptions.makeBasic()).toBundle() else null
                            val resolution = e.resolution
                            Checks.notNull(resolution)
                            activity.startIntentSenderForResult(resolution.intentSender, 101, null, 0, 0, 0, bundle)
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        Log.e("MainActivity", "Failed to start resolution", e)
                    }
                } else {
                    Toast.makeText(activity, "Please enable location services manually", Toast.LENGTH_SHORT).show()
                }
            } else if (statusCode != LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                Log.d("MainActivity", "Location settings error occurre")
            } else {
                Toast.makeText(activity, "Location services are not available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Replaces any status already stored for the type.
     */
    fun setConsent(type: ConsentType, status: ConsentStatus) = (target as EnumMap<ConsentType, ConsentStatus>).set(type, status)

    override fun deliverLocation(dispatch: LocationDispatch) {
        dispatch.deliver(target as LocationResult)
    }

    /**
     * Stores the bundle under the adapter's class name, replacing earlier extras for that key.
     * When the bundle's "_emulatorLiveAds" flag is true, it also removes the test device id that
     * the tag-29 constructor adds.
     */
    fun applyEmulatorFlag(bundle: Bundle) {
        val settings = target as AdSettings

        settings.adapterExtras.putBundle(AdMobAdapter::class.java.name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java) {
            if (bundle.getBoolean("_emulatorLiveAds")) {
                settings.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        }
    }

    constructor(workDatabase: WorkDatabase) : this(6, workDatabase)

    /**
     * For tag 22 the result starts with "1" and appends one symbol per ConsentType in declaration
     * order, using UNSET's symbol for types with no entry. For example, with two types where only
     * the first is API, the result is "1" followed by API's symbol and then UNSET's.
     */
    override fun toString(): String = when (tag) {
        22 -> {
            var i = '1'.toString()
            ConsentType.values().forEach {
                val s = (target as EnumMap<ConsentType, ConsentStatus>)[it] ?: ConsentStatus.UNSET
                i += s.symbol
            }
            i
        }
        else -> super.toString()
    }

    constructor(context: Context) : this(28, (ComponentRoot.get(context).componentFactory as ComponentFactory).create() as ComponentImpl)

    /**
     * Copies into a fresh EnumMap, so later changes to the caller's map do not reach this
     * instance. putAll runs after the primary constructor has set target.
     */
    constructor(map: EnumMap<ConsentType, ConsentStatus>) : this(22, EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)) {
        (target as EnumMap<ConsentType, ConsentStatus>).putAll(map)
    }

    /**
     * Tag 22 gets an empty EnumMap and tag 29 gets AdSettings seeded with one test device id. Any
     * other tag gets an AtomicReference holding null, which provide then returns.
     */
    constructor(i: Int) : this(
        i,
        when (i) {
            22 -> EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)

            29 -> AdSettings().also { it.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB") }

            else -> AtomicReference<Any?>(null)
        }
    )

    constructor(t: TextView) : this(12, TextViewHelper(t))

    companion object {
        // JvmField exposes instance as a plain static field with no accessor; nothing in this
        // class assigns it.
        @JvmField
        var instance: TaggedDispatcher? = null
    }
}
