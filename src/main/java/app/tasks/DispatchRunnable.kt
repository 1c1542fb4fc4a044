/*
 * Runs one of many unrelated jobs, chosen by the integer type given to the constructor, on the
 * object passed as target. run() switches on type and casts target to the class that branch
 * expects, so a type paired with the wrong target fails at the cast with ClassCastException. Three
 * branches build the same adaptive anchored banner ad for three activities. Others recreate an
 * activity through a reflective relaunch path on older Android versions, save a string queue to
 * SharedPreferences, or snapshot crash keys for a session writer. Type 15 delegates to
 * buildEmojiTypeface, and every type not listed falls to the else branch, which animates the intro
 * screen's action button.
 */
package app.tasks

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.H_2
import androidx.lifecycle.Lifecycle
import animators.AnimatorUpdateDispatcher
import app.settings.BannerAdListener
import callbacks.CallbackHolder
import callbacks.RunnableSlot
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.airqualitymeter.AirQualityMeterActivity
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import com.brirodex.roomtemp.setting.SettingV2Activity
import crashkeys.KeysMap
import crashkeys.MetadataWriter
import crashmeta.KeysSnapshotTask
import crashsession.SessionHolder
import emoji.MetadataRepo
import emojiconfig.FontRequestWorker
import emojimeta.EmojiMetadataParser
import endicons.DropdownMenuHolder
import endicons.IconDelegate
import executors.SerialTaskExecutor
import fileaccess.FileMapper
import fontprovider.FontRequestResult
import intro.AdsInitListener
import intro.IntroFragment
import kotlinx.coroutines.Job
import lifecycletasks.LifecycleTask
import messaging.IntentTaskHolder
import messaging.RunnableWrapper
import prefs.SharedPreferencesQueue
import recreation.ActivityRecreationHelper
import recreation.RecreationCallbacks
import scheduling.ScheduledWork
import sheetsettling.SettlingTracker
import typefaces.TypefaceHelper
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : Runnable {
    /**
     * Fetches the font described by the FontRequestWorker target, builds a Typeface and parsed
     * emoji metadata from it, and hands either the finished MetadataRepo or the thrown error to
     * the worker's callback. Both outcomes then call cleanUp.
     */
    private fun buildEmojiTypeface() {
        val worker = target as FontRequestWorker
        // Nothing to load once the callback is gone.
        synchronized(worker.lock) {
            // The callback is read under worker.lock, the same lock the reporting blocks below
            // use, so this early exit and the later delivery see a consistent value.
            if (worker.callback == null) {
                return
            }
        }
        try {
            val result = worker.fetchFont()
            val resultCode = result.resultCode
            if (resultCode == 2) {
                // No retry is scheduled; a pending result is treated as a failure below.
                synchronized(worker.lock) {}
            }
            // Any code other than 0, for example 1 or 2, becomes a RuntimeException. The outer
            // catch routes it to handleError and then cleanUp.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
            }

            val metadataRepo: MetadataRepo =
                try {
                    // Tracing sections nest here: the outer one covers typeface building and the
                    // inner one covers metadata parsing. Each section is closed in its own
                    // finally, so begin and end stay paired even when file mapping or parsing
                    // throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val fonts: Array<FontRequestResult> =
                        arrayOf(
                            result,
                        )

                    // Create Typeface.
                    val typeface = TypefaceHelper.impl.createTypeface(worker.context, fonts, 0)
                    // The font file at result.uri is mapped into a buffer. If either the buffer or
                    // the typeface is null, the load stops with an exception, which is reported
                    // through handleError.
                    val buffer = FileMapper.mapFile(worker.context, result.uri)

                    if (buffer == null || typeface == null) {
                        throw RuntimeException("Unable to open file.")
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        // This expression is the value of both try blocks, so it becomes
                        // metadataRepo only when parsing returns normally.
                        MetadataRepo(typeface, EmojiMetadataParser.read(buffer))
                    } finally {
                        Trace.endSection()
                    }
                } finally {
                    Trace.endSection()
                }
            // Hand the loaded metadata to the callback.
            synchronized(worker.lock) {
                // The callback is read again because it may have been cleared while the font
                // loaded outside the lock. A null callback means the result is dropped.
                val mc = worker.callback
                mc?.onEvent(metadataRepo)
            }
            worker.cleanUp()
        } catch (error: Throwable) {
            synchronized(worker.lock) {
                val mc = worker.callback
                mc?.handleError(error)
            }
            // cleanUp runs on the failure path as well. An exception thrown by onEvent also lands
            // here, so handleError and a second cleanUp can follow a delivered result.
            worker.cleanUp()
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                (target as CarouselLayoutManager).n0()
            }

            1 -> {
                // Type 1 shows a banner for the settings screen. The width is the container's
                // width in pixels, or the full screen width when the container has not been laid
                // out yet (width 0), converted to dp. Example: width 0, screen 1080 px, density
                // 2.75 gives 392.7, truncated to 392 dp.
                val activity = target as SettingV2Activity
                try {
                    // 동적 광고 크기 계산
                    val display = activity.getWindowManager().defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    var adWidthPixels = activity.binding.adContainer.width
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    // The adaptive size picks the banner height for that width, and it is
                    // converted back to pixels for the layout params below.
                    val adHeight = adSize.getHeightInPixels(activity)

                    // The AdView is stored on the activity so other code, such as the listener set
                    // below, can reach it. It starts INVISIBLE while the shimmer placeholder is
                    // shown in its place.
                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                        }
                    activity.adView?.setAdSize(adSize)

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 컨테이너 크기 조정
                    val binding = activity.binding
                    // The container and the shimmer both get the ad's pixel height, so the
                    // placeholder takes the same space the banner will take.
                    binding.adContainer.layoutParams.height = adHeight
                    binding.adContainer.layoutParams =
                        binding.adContainer.layoutParams // 레이아웃 업데이트

                    // Shimmer 크기도 조정
                    binding.shimmerLayout.layoutParams.height = adHeight
                    // Assigning the same params object back goes through setLayoutParams, which
                    // requests a new layout. Changing only the height field would not relayout the
                    // view.
                    binding.shimmerLayout.layoutParams = binding.shimmerLayout.layoutParams

                    // 광고 영역 추가
                    (activity.binding.adContainer)
                        .addView(activity.adView)

                    activity.binding.shimmerLayout.startShimmer()
                    activity.binding.shimmerLayout.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    // The second BannerAdListener argument differs by screen: 0 here, 2 for the
                    // air quality screen and 3 for the forecast screen.
                    activity.adView
                        ?.setAdListener(
                            BannerAdListener(
                                activity,
                                0,
                            ),
                        )
                    activity.adView?.loadAd(request)
                } catch (e: Exception) {
                    // Any exception during setup only hides the shimmer. A view already added to
                    // the container stays there.
                    activity.binding.shimmerLayout.visibility = View.GONE
                }
            }

            2 -> {
                // Type 2 recreates the target activity, unless it is already finishing.
                val activity = target as Activity
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.P) {
                    activity.recreate()
                } else {
                    // API 26 and 27 relaunch through the main thread object instead of Activity.recreate().
                    val needsRelaunch = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                    // The reflective path needs relaunchMethod on API 26 and 27, and at least one
                    // stop method on every version below P. If those are missing, it falls
                    // straight through to plain recreate().
                    val relaunchMethod = ActivityRecreationHelper.relaunchMethod
                    var recreated = false
                    if ((!needsRelaunch || relaunchMethod != null) &&
                        (ActivityRecreationHelper.stopMethod != null || ActivityRecreationHelper.legacyStopMethod != null)
                    ) {
                        try {
                            // Token and main thread are read by reflection from the activity. If
                            // either is null, recreated stays false and recreate() runs below.
                            val token = ActivityRecreationHelper.tokenField.get(activity)
                            if (token != null) {
                                val mainThread = ActivityRecreationHelper.mainThreadField.get(activity)
                                if (mainThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreationCallbacks(activity)
                                    // The callbacks are registered before the relaunch, so they
                                    // observe the old instance's lifecycle events. Both
                                    // LifecycleTasks are posted to the main handler and therefore
                                    // run after this run() returns, in the order posted. The
                                    // second one is posted in finally, so it is queued even if the
                                    // relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreationHelper.mainHandler
                                    handler.post(LifecycleTask(1, callbacks, token))
                                    try {
                                        if (needsRelaunch) {
                                            relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(LifecycleTask(2, application, callbacks))
                                    }
                                    // recreated is set only when the relaunch call returns
                                    // normally. A throw skips it, and recreate() is called in the
                                    // fallback, including when recreate() itself was the call that
                                    // threw.
                                    recreated = true
                                }
                            }
                        } catch (ignored: Throwable) {
                            // Falls back to Activity.recreate() below.
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }

            3 -> {
                // Type 3 asks the input method to show the soft keyboard for the view. If no
                // InputMethodManager is available, nothing happens.
                val view = target as View
                ContextCompat
                    .getSystemService(
                        view.getContext(),
                        InputMethodManager::class.java,
                    )?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            4 -> {
                // Type 4 holds the queue's monitor while iterating, so code that also locks the
                // queue cannot change it during the join. Example: queue ["a","b"] with separator
                // "," stores "a,b," under queueKey. commit() writes synchronously, and its success
                // flag is not checked.
                val prefs = target as SharedPreferencesQueue
                synchronized(prefs.queue as ArrayDeque<*>) {
                    // Joins every queued item, each followed by the separator.
                    val stringBuilder = StringBuilder()
                    for (item in prefs.queue as ArrayDeque<String>) {
                        stringBuilder.append(item).append(prefs.itemSeparator as String)
                    }
                    (prefs.sharedPreferences as SharedPreferences).edit().putString(prefs.queueKey as String, stringBuilder.toString()).commit()
                }
            }

            5 -> {
                // Type 5 logs that intent processing timed out and completes the task with null.
                // trySetResult does not throw if the task is already complete.
                val source = target as IntentTaskHolder
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + source.intent.action + " finishing.",
                )
                source.taskSource.trySetResult(null)
            }

            6 -> {
                val settleRunnable = target as SettlingTracker
                // The posted flag is cleared before either branch runs, because this is the posted
                // callback executing. The branch that keeps settling may post it again.
                settleRunnable.isPosted = false
                val behavior = settleRunnable.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i_2
                // continueSettling returns true while the drag helper's settle animation is still
                // running.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // The view is still settling.
                    settleRunnable.continueSettlingToState(settleRunnable.targetState)
                } else {
                    if (behavior.h == 2) {
                        behavior.w(settleRunnable.targetState)
                    }
                }
            }

            7 -> {
                val delegate = target as IconDelegate
                // Type 7 starts the icon animation on the delegate with true.
                delegate.animateIcon(true)
            }

            8 -> {
                val holder = target as DropdownMenuHolder

                // Type 8 reads the real popup state and brings both the icon and the cached
                // popupShowing flag into line with it, icon first.
                val currentlyDisplayed = holder.autoCompleteTextView.isPopupShowing

                holder.updateIconState(currentlyDisplayed)

                holder.popupShowing = currentlyDisplayed
            }

            9 -> {
                val textInputLayout = target as TextInputLayout
                textInputLayout.y.requestLayout()
            }

            10 -> {
                // Type 10: a null target does nothing, and cancelling a job that has already
                // completed has no effect.
                val job = target as Job?
                job?.cancel()
            }

            11 -> {
                val h = target as H_2
                if (h.w == 0) {
                    h.x = true
                    h.A.d(Lifecycle.Event.ON_PAUSE)
                }
                if (h.e == 0 && h.x) {
                    h.A.d(Lifecycle.Event.ON_STOP)
                    h.y = true
                }
            }

            12 -> {
                val runnableSlot = target as RunnableSlot

                // Type 12 runs the pending runnable at most once and then empties the slot. If
                // run() throws, the slot keeps the runnable.
                val runnable = runnableSlot.pendingRunnable
                if (runnable != null) {
                    runnable.run()
                    runnableSlot.pendingRunnable = null
                }
            }

            13 -> {
                val h = target as CallbackHolder
                CallbackHolder.dispatch(h)
            }

            14 -> {
                val timePickerPresenter = target as com.google.android.material.timepicker.e_2
                timePickerPresenter.m()
            }

            15 -> {
                // Type 15 runs the font and metadata load above.
                buildEmojiTypeface()
            }

            16 -> {
                // Type 16 follows the same flow as type 1 for the air quality screen, with
                // listener argument 2.
                val activity = target as AirQualityMeterActivity
                try {
                    // 화면 크기에 따른 적응형 광고 크기 계산
                    val display = activity.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    var adWidthPixels = activity.binding.adContainer.width
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adHeight = adSize.getHeightInPixels(activity)

                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000") // 광고 뷰를 생성
                        }
                    activity.adView?.setAdSize(adSize) // 광고 사이즈를 설정

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 크기에 맞춰 컨테이너 크기 조정
                    val binding = activity.binding
                    binding.adContainer.layoutParams.height = adHeight
                    binding.adContainer.layoutParams = binding.adContainer.layoutParams

                    // Shimmer 크기도 조정
                    binding.shimmerLayout.layoutParams.height = adHeight
                    binding.shimmerLayout.layoutParams = binding.shimmerLayout.layoutParams

                    // 광고 영역 추가
                    (activity.binding.adContainer)
                        .addView(activity.adView)

                    activity.binding.shimmerLayout.startShimmer()
                    activity.binding.shimmerLayout.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    activity.adView?.setAdListener(BannerAdListener(activity, 2))
                    activity.adView?.loadAd(request) // 광고 로드

                } catch (e: Exception) {
                    activity.binding.shimmerLayout.visibility = View.GONE
                    // 오류 시 셔머 숨김
                }
            }

            17 -> {
                // Type 17 wraps the ScheduledWork in a type-16 RunnableWrapper and submits it to
                // the work's own executor. That executor must be a SerialTaskExecutor, or the cast
                // fails.
                val wrapper = target as ScheduledWork
                val task =
                    RunnableWrapper(
                        16,
                        wrapper,
                    )
                val worker = wrapper.executor
                (worker as SerialTaskExecutor).execute(task)
            }

            18 -> {
                val fragment = target as androidx.fragment.app.b_2

                fragment.j0.stateRestorer.restore((fragment).y)
                fragment.y = null
            }

            19 -> {
                // Type 19 follows the type 1 flow for the forecast screen. Here the container and
                // the shimmer are taken from binding fields by cast, and the listener argument is
                // 3.
                val activity = target as WeatherForecastActivity
                try {
                    // 화면 크기에 따른 적응형 광고 크기 계산
                    val display = activity.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    val binding = activity.binding
                    val adContainer = binding.f as FrameLayout
                    var adWidthPixels = adContainer.width
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adHeight = adSize.getHeightInPixels(activity)

                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000") // 광고 뷰를 생성
                        }
                    activity.adView?.setAdSize(adSize) // 광고 사이즈를 설정

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 크기에 맞춰 컨테이너 크기 조정
                    adContainer.layoutParams.height = adHeight
                    adContainer.layoutParams = adContainer.layoutParams

                    // Shimmer 크기도 조정
                    val panAd = binding.h as ShimmerFrameLayout
                    panAd.layoutParams.height = adHeight
                    panAd.layoutParams = panAd.layoutParams

                    // 광고 영역 추가
                    adContainer.addView(activity.adView)

                    panAd.startShimmer()
                    panAd.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    activity.adView?.setAdListener(BannerAdListener(activity, 3))
                    activity.adView?.loadAd(request) // 광고 로드

                } catch (e: Exception) {
                    // 오류 시 셔머 숨김
                    val panAd = activity.binding.h as ShimmerFrameLayout
                    panAd.visibility = View.GONE
                }
            }

            20 -> {
                // Type 20 clears pendingTask first, then copies the keys only if the markable
                // reference is marked. The mark is cleared right after the copy, so an unmarked
                // reference means nothing is written.
                val snapshotTask = target as KeysSnapshotTask
                (snapshotTask.pendingTask as AtomicReference<Any?>).set(null)
                var keysSnapshot: Map<String, String>? = null
                synchronized(snapshotTask) {
                    val markedKeys = snapshotTask.markedKeys as AtomicMarkableReference<KeysMap>
                    if (markedKeys.isMarked) {
                        val keysMap = markedKeys.reference
                        synchronized(keysMap) {
                            // The keys are copied into a new HashMap while keysMap's own lock is
                            // held. The writer then gets a read-only snapshot that later edits to
                            // keysMap cannot change.
                            keysSnapshot = Collections.unmodifiableMap(HashMap(keysMap.keyValues))
                        }
                        // set() keeps the same KeysMap reference and only clears the mark.
                        markedKeys.set(markedKeys.reference, false)
                    }
                }
                val snapshot = keysSnapshot
                if (snapshot != null) {
                    // Writing happens outside both locks, so writer I/O does not block code that
                    // changes the keys.
                    val session = snapshotTask.session as SessionHolder
                    (session.writer as MetadataWriter).writeKeys(session.sessionId as String, snapshot, snapshotTask.isInternal)
                }
            }

            21 -> {
                // Type 21 opens MainActivity with CLEAR_TOP and NEW_TASK, then finishes the
                // fragment's host activity. requireActivity throws IllegalStateException if the
                // fragment is not attached.
                val fragment = target as Fragment
                val intent =
                    Intent(
                        fragment.requireActivity(),
                        MainActivity::class.java,
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.startActivity(intent)
                fragment
                    .requireActivity()
                    .finish()
            }

            22 -> {
                val activity = target as OnboardingActivity

                // Type 22 starts Mobile Ads SDK initialization with the onboarding activity as
                // context. The listener is called when initialization completes.
                val listener = AdsInitListener()
                MobileAds.initialize(
                    activity,
                    listener,
                )
            }

            else -> {
                // The else branch animates the action button's y from its current value down to 0
                // over 300 ms. Example: starting at 600, the animator reports 300 at 150 ms.
                // binding!! throws if the fragment's binding has already been released.
                val fragment = target as IntroFragment

                val targetView =
                    (fragment.binding!!.actionButton as AppCompatButton)
                        .getParent() as View

                val animator =
                    ValueAnimator.ofFloat(
                        (fragment.binding!!.actionButton as AppCompatButton).y,
                        0f,
                    )
                animator.duration = 300
                animator.interpolator = LinearInterpolator() // 일정한 속도로

                // Each frame's value goes to a type-2 AnimatorUpdateDispatcher holding the
                // fragment, which applies it.
                animator.addUpdateListener(AnimatorUpdateDispatcher(2, fragment))
                animator.start()
            }
        }
    }
}
