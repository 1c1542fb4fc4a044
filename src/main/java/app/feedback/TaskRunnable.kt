/*
 * Bundles many small deferred jobs into one Runnable: type picks the job, and target and argument
 * are cast to the classes that job expects, so each caller must pair them correctly. The jobs
 * include a star pop animation, serial executor steps, callback delivery, work cancellation,
 * deferred value wiring, thread setup before a task, and a high-priority upload that releases a
 * latch. Any type outside 0 to 20 reaches the final branch, which expects an ElectionTask and a
 * CountDownLatch. Failures from wrapped code are handed to a result holder, or, for executor
 * steps, do not stop the queue from advancing.
 */
package app.feedback

import activity.BackDispatcher
import activity.BackDispatcherObserver
import activity.BaseComponentActivity
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.job.JobParameters
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.os.StrictMode
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.location.ManualLocationActivity
import components.DeferredProvider
import components.LazyValueSet
import constraints.ConstraintListener
import constraintstate.ConstraintState
import constraintstate.ConstraintsMet
import constraintstate.ConstraintsNotMet
import crash.CrashReporter
import font.FontLoadCallback
import inject.ValueProvider
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerDispatcher
import messaging.IntentHandler
import messaging.ResultProvider
import priority.SendPriority
import roomdb.QueuedExecutor
import roomdb.SqlQuery
import tasks.TaskResultSink
import threads.SettableResult
import threads.ThreadConfig
import trackers.ConstraintTracker
import transport.ElectionTask
import transportrt.SendContext
import transportrt.TransportRuntimeHolder
import work.WorkListener
import work.WorkProcessor
import work.WorkRuntime
import work.WorkToken
import workimpl.WorkCancelHelper
import workimpl.WorkKey
import workimpl.WorkLauncher
import workimpl.WorkSpecQueries
import workrunner.WorkStopTask

class TaskRunnable(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * When an object implementing interface `Runnable` is used
     * to create a thread, starting the thread causes the object's
     * `run` method to be called in that separately executing
     * thread.
     *
     *
     * The general contract of the method `run` is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        when(type){
            0 -> {
                val dialog = this.target as RateAppDialogFragment
                val star = this.argument as AppCompatImageView
                star.visibility = View.VISIBLE

                // Create animator set for pop-up effect
                val scaleUpX = ObjectAnimator.ofFloat(star, "scaleX", 1.0f, 1.5f).setDuration(150)
                val scaleUpY = ObjectAnimator.ofFloat(star, "scaleY", 1.0f, 1.5f).setDuration(150)
                val scaleDownX = ObjectAnimator.ofFloat(star, "scaleX", 1.5f, 1.0f).setDuration(150)
                val scaleDownY = ObjectAnimator.ofFloat(star, "scaleY", 1.5f, 1.0f).setDuration(150)

                // The star scales from 1.0 to 1.5 in 150 ms and back in another 150 ms. The shrink
                // pair is chained after scaleUpY, so the whole pop takes 300 ms.
                val animatorSet = AnimatorSet()
                animatorSet.play(scaleUpX).with(scaleUpY)
                animatorSet.play(scaleDownX).with(scaleDownY).after(scaleUpY)

                // The type 0 listener counts set endings on the dialog and hides the filled stars
                // once every star has finished.
                animatorSet.addListener(AnimatorListener(0, dialog))
                animatorSet.start()
            }

            1 -> {
                val command = this.target as Runnable
                val executor = this.argument as QueuedExecutor
                // The finally block moves the executor to its next task even when command throws,
                // so one failing task does not stall the queue. Type 12 does the same with target
                // and argument swapped.
                try {
                    command.run()
                } finally {
                    executor.runNext()
                }
            }

            2 -> (this.target as FontLoadCallback).onFontLoaded(this.argument as Typeface)

            3 -> (this.target as IntentHandler).handle(this.argument as Intent)

            4 -> {
                val task = this.argument as TaskResultSink
                val provider = this.target as ResultProvider
                try {
                    // Exceptions from compute are stored in the sink rather than thrown. An Error
                    // is not caught and reaches neither sink method.
                    task.setResult(provider.compute())
                } catch (exception: Exception) {
                    task.setException(exception)
                }
            }

            5 -> (this.target as WorkProcessor).run {
                val key = this@TaskRunnable.argument as WorkKey
                // Listeners are told about the key, with false as the flag, while the processor's
                // lock is held.
                synchronized(lock){
                    for (next in listeners as ArrayList<*>) {
                        (next as WorkListener).onWorkDone(key, false)
                    }
                }
            }

            6 -> ((this.target as WorkStopTask).launcher as WorkLauncher).stopWork(this.argument as WorkToken, 3)

            7 -> {
                val activity = this.target as BaseComponentActivity
                val dispatcher = this.argument as BackDispatcher
                // Adds a BackDispatcherObserver, built from the dispatcher and the activity, to
                // the activity's lifecycle.
                activity.lifecycleRegistry.addObserver(BackDispatcherObserver(dispatcher, activity))
            }

            8 -> {
                for (item in this.target as List<*>) {
                    val element = item as ConstraintListener
                    // The tracker's state is read afresh for each listener. A constrained
                    // controller yields ConstraintsNotMet with its reason, and otherwise the
                    // shared ConstraintsMet is sent. trySend drops the value instead of suspending
                    // if the channel cannot take it.
                    val deviceState = (this.argument as ConstraintTracker).currentState
                    val controller = element.controller
                    val state: ConstraintState = if (controller.isConstrained(deviceState)) ConstraintsNotMet(controller.reason())
                    else ConstraintsMet.INSTANCE
                    element.scope.channel.trySend(state)
                }
            }

            9 -> {
                val id = (this.argument as UUID).toString()
                WorkCancelHelper.cancelWork(this.target as WorkRuntime, id)
            }

            10 -> {
                val dao: WorkSpecQueries = (this.target as WorkDatabase).u()
                // The query has one argument slot, bound at index 1 to the tag. It returns the ids
                // of tagged work whose state is not 2, 3 or 5.
                val query = SqlQuery.obtain(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                query.bindText(1, "offline_ping_sender_work")
                val db: WorkDatabase = dao.database as WorkDatabase_Impl
                db.b()
                val y: Cursor = db.m(query)
                val arrayList: ArrayList<String>
                try {
                    // Ids are collected first, and the cursor is closed and the query released in
                    // finally, even if reading fails. Cancellation runs only afterwards, through
                    // the WorkRuntime passed as argument.
                    arrayList = ArrayList<String>(y.count)

                    while (y.moveToNext()) {
                        arrayList.add(y.getString(0))
                    }
                } finally {
                    y.close()
                    query.release()
                }
                for (id in arrayList) {
                    WorkCancelHelper.cancelWork(this.argument as WorkRuntime, id)
                }
            }

            11 -> (this.target as MainActivity).run {
                val instance = Locale.US
                // Locale.US fixes the decimal point regardless of the device locale, and %.1f
                // keeps one digit, so 21.46 shows as 21.5.
                val text = String.format(instance, "%.1f", outdoorTemp.toDouble())
                (this@TaskRunnable.argument as TextView).text = text
            }

            12 -> {
                val command = this.argument as Runnable
                val executor = this.target as QueuedExecutor
                try {
                    command.run()
                } finally {
                    executor.runNext()
                }
            }

            13 -> {
                val deferred = this.target as DeferredProvider
                val provider = this.argument as ValueProvider
                // provide can succeed only once: the delegate must still be EMPTY.
                if (deferred.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is swapped out and the provider installed under the lock.
                // The handler is then called outside it.
                val oldHandle = synchronized(deferred) {
                    val pending = deferred.pendingHandler
                    deferred.pendingHandler = null
                    deferred.delegate = provider
                    pending
                }

                // Call the set operation callback with the new handle.
                oldHandle.handle(provider)
            }

            14 -> {
                val set = this.target as LazyValueSet
                val instance = this.argument as ValueProvider
                synchronized(set) {
                    // Until values exists, providers are queued in pendingProviders. Afterwards
                    // each one is resolved at once with get and added, all under the set's lock.
                    if (set.values == null) {
                        set.pendingProviders.add(instance)
                    } else {
                        set.values!!.add(instance.get())
                    }
                }
            }

            15 -> (this.target as ThreadConfig).run {
                // Priority and any StrictMode policy are applied to the current thread before the
                // wrapped runnable runs, so it executes under both.
                android.os.Process.setThreadPriority(priority)
                threadPolicy?.run {
                    StrictMode.setThreadPolicy(this)
                }
                (this@TaskRunnable.argument as Runnable).run()
            }

            16 -> {
                val callable = this.target as Callable<*>
                val s = this.argument as SettableResult
                try {
                    // Only Exception is routed to fail; an Error propagates without completing the
                    // result.
                    val result = callable.call()
                    s.complete(result)
                } catch (throwable: Exception) {
                    s.fail(throwable)
                }
            }

            // Passing false tells the job scheduler the job is done and should not be rescheduled.
            17 -> (this.target as JobInfoSchedulerService).jobFinished(this.argument as JobParameters, false)

            18 -> {
                val handlerContext = this.argument as HandlerDispatcher
                // resumeUndispatched resumes the continuation directly on the current thread
                // instead of dispatching it again to the handler.
                with(this.target as CancellableContinuation<Unit>) { handlerContext.resumeUndispatched(Unit) }
            }

            19 -> (this.target as CrashReporter).setKey(this.argument as String, false)

            20 -> (this.target as ManualLocationActivity).run {
                showSearchList()
                hideCard()
                searchByQuery((this@TaskRunnable.argument as Editable?).toString())
            }

            else -> {
                val task = this.target as ElectionTask
                try {
                    val holder = task.transportHolder
                    val priority = SendPriority.HIGHEST
                    // The upload goes out with HIGHEST priority to the destination derived from
                    // the holder's context.
                    val backendDestination = (holder.context as SendContext).withPriority(priority)
                    TransportRuntimeHolder.getInstance().uploader.upload(backendDestination, 1)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released either way
                }

                (this.argument as CountDownLatch).countDown()
            }
        }
    }

}
