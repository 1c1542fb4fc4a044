/*
 * Provides one callback object for many unrelated interfaces, and the kind number given at
 * construction picks what a, r, e and construct do. onComplete, then, m, c and apply act the same
 * for every kind. In the shown settings code, an instance built from the activity is used only as
 * a completion listener, where it records that the in-app review was shown. m keeps shared state
 * in the object passed to it: it queues a key for a background run and files a fresh j under that
 * key in a map of queues.
 */
package app.settings

import M0.k_2
import M0.l_2
import M0.m_2
import P4.B_2
import P4.E_2
import P4.u_2
import android.content.Context
import android.text.TextUtils
import app.util.AppSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.brirodex.roomtemp.setting.SettingV2Activity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import s3.h_2
import s3.j
import s3.p_2
import w2.o_2
import i4.c_2
import b2.e_2

// One handler for several callback kinds; the behaviour is chosen by kind.
class MultiplexedHandler(val kind: Int) : SuccessContinuation<String, Void>, OnCompleteListener<Void>, c_2, l_2, h_2, e_2, ObjectConstructor<Any?>, R4.d_2 {
    /**
     * Ignores the activity and always gives kind 0, which takes the else branch in a, r, e and
     * construct.
     */
    constructor(activity: SettingV2Activity) : this(0)

    /**
     * Kinds 2 to 5 each call a different member of target, and only kinds 2 to 4 pass item on;
     * every other kind calls d().
     */
    override fun a(target: k_2, item: m_2) {
        when (kind) {
            2 -> target.a(item)
            3 -> target.f(item)
            4 -> target.e(item)
            5 -> target.b()
            else -> target.d()
        }
    }

    /**
     * Ignores the task, returns 403 only for kind 8 and returns -1 for every other kind.
     */
    fun r(task: Task<*>): Any? {
        when (kind) {
            0 -> return -1
            1 -> return -1
            2 -> return -1
            3 -> return -1
            4 -> return -1
            5 -> return -1
            6 -> return -1
            7 -> return -1
            8 -> return 403
            else -> return -1
        }
    }

    // Marks the in-app review as shown once the review flow finishes
    override fun onComplete(task: Task<Void>) {
        // Runs whether the flow succeeded or not, because the task is never read; once this flag
        // is set, a five-star rating in SettingCallbacks opens the store page instead of asking
        // for another review.
        val config = AppSettings.getInstance().preferences.edit()
        config.putBoolean(
            "IS_IN_APP_REVIEW_SHOWN", true
        )
        config.apply()
    }

    /**
     * Returns the a of a new j after filing that j under loader's key. First, under parent's lock,
     * a non-empty key whose text doesn't include task2.y is added to the tracker, and a B3.b_2
     * task then runs on task2.A, since ArrayDeque.add always returns true.
     */
    override fun m(task: Any?): p_2 {
        val fabricManager = task as E_2
        val factory = FirebaseMessaging.l
        val loader = B_2(
            "S",
            "thermometer-app-v2"
        )
        val parent = fabricManager.h
        synchronized(parent) {
            val task2 = parent.a
            if (!TextUtils.isEmpty(loader.c) && !loader.c.contains(task2.y as String)) {
                val tracker = task2.z as ArrayDeque<Any?>
                synchronized(tracker) {
                    if (tracker.add(loader.c)) {
                        val executor = task2.A
                        val runnable = B3.b_2(4, task2)
                        (executor as ScheduledThreadPoolExecutor).execute(runnable)
                    }
                }
            }
        }
        val result = j()
        val pool = fabricManager.e as MutableMap<Any?, Any?>
        synchronized(pool) {
            val container: ArrayDeque<Any?>
            // The lookup and the insert share the pool lock, so two threads with the same new key
            // end up sharing one queue, and its j objects stay in call order.
            if (pool.containsKey(loader.c)) {
                container = pool.getOrDefault(loader.c, null) as ArrayDeque<Any?>
            } else {
                container = ArrayDeque()
                pool.put(loader.c, container)
            }
            container.add(result)
        }
        val listener = result.a
        // f(0L) runs only when h.a() gives a value and g, read under fabricManager's lock, is
        // false.
        if (fabricManager.h.a() != null) {
            val flag = fabricManager
            val updatedTopicManager = synchronized(flag) {
                flag.g
            }
            if (!updatedTopicManager) {
                fabricManager.f(0L)
            }
        }
        return listener
    }

    // Subscribes to the app's topic once the messaging token is there
    override fun then(task: String): Task<Void> {
        // The token text passed in is unused; the chain finishes only when the subscription task
        // does.
        return FirebaseMessaging.getInstance().subscribeToTopic("thermometer-app-v2")
    }

    /**
     * Gives the target SDK level as decimal text, so 34 becomes "34", or an empty string when
     * there is no application info.
     */
    override fun c(context: Context): String {
        val info = context.applicationInfo
        return if (info != null) {
            Integer.valueOf(info.targetSdkVersion).toString()
        } else {
            ""
        }
    }

    override fun e(factory: o_2): Any? {
        when (kind) {
            1 -> return FirebaseInstallationsRegistrar.a(factory)
            15 -> {
                val updater = factory.c(i4.o_2.a(R4.a_2::class.java))
                // x is read once without the lock and read again inside the class lock before it
                // is created, so two threads racing past the first check still create only one
                // instance.
                var updatedListener = R4.c_2.x
                if (updatedListener == null) {
                    val lock = R4.c_2::class.java
                    synchronized(lock) {
                        updatedListener = R4.c_2.x
                        if (updatedListener == null) {
                            updatedListener = R4.c_2(0)
                            R4.c_2.x = updatedListener
                        }
                    }
                }
                return R4.b_2(updater, updatedListener)
            }
            18 -> return FirebaseSessionsRegistrar.b(factory)
            else -> return FirebaseSessionsRegistrar.a(factory)
        }
    }

    override fun construct(): Any? {
        when (kind) {
            20 -> return ConstructorConstructor.p()
            21 -> return ConstructorConstructor.c()
            22 -> return ConstructorConstructor.j()
            23 -> return ConstructorConstructor.a()
            24 -> return ConstructorConstructor.h()
            25 -> return ConstructorConstructor.b()
            26 -> return ConstructorConstructor.l()
            27 -> return ConstructorConstructor.r()
            else -> return ConstructorConstructor.t()
        }
    }

    fun b(): Boolean {
        return false
    }

    // Encodes the event into bytes; encoding errors are ignored
    override fun apply(input: Any?): Any? {
        // If n throws an IOException, the bytes written before the failure are still returned, and
        // that array may be empty.
        val recording = input as Q4.e_2
        val store = u_2.a
        val output = ByteArrayOutputStream()
        try {
            store.n(recording, output)
        } catch (ignored: IOException) {
        }
        return output.toByteArray()
    }

}
