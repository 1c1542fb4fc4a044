/*
 * Implements many unrelated callback interfaces in one class, and picks each callback's behaviour
 * from the integer kind fixed at construction. Most methods branch on kind, and unmatched values
 * fall to each method's else branch. The branches cover reading stored contexts from SQLite or
 * turning an object into UTF-8 bytes, reporting device or install facts as strings, supplying
 * executors, and persisting or logging completion and error results. The only state is the
 * immutable kind, so calls need no particular order.
 */
package app.background

import R.o_2
import R.r0_2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View

import app.util.AppSettings
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.brirodex.roomtemp.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import e2.j

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService

import r4.O0_2

/**
 * For example, kind 3 makes c report the installer package and makes onErrorResponse log under the
 * WallpaperFragment tag. g and h ignore kind.
 */
class MultiTaskHandler(val kind: Int) : R4.d_2, b2.g_2, OnCompleteListener<Void>, Response.ErrorListener, I4.a_2, i4.c_2, s3.e_2, l2.f_2, b2.e_2, o_2 {

    /**
     * Fixes kind to 4, so onComplete records the in-app review flag instead of logging a subscribe
     * result.
     */
    constructor(activity: MainActivity) : this(4)

    private fun ignoreResult(provider: I4.b_2) {
    }

    override fun a(e: Exception) {
    }

    override fun apply(obj: Any?): Any? {
        // Kind 12 expects obj to be a SQLiteDatabase, and every other kind expects an O0_2, so a
        // mismatched argument fails at the cast with ClassCastException.
        when (kind) {
            12 -> {
                // The join keeps only contexts that have at least one event, and distinct
                // collapses the repeats produced when several events share one context. Columns 1
                // to 3 are backend_name, priority and extras, in select order.
                val cursor = (obj as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray())
                val arrayList = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val contextBuilder = j.a()
                        contextBuilder.A(cursor.getString(1))
                        contextBuilder.y = o2.a_2.b(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // extras is stored as Base64 text with flag 0, the default mode. A SQL
                        // NULL gives null here, not an empty array.
                        contextBuilder.x = if (extras == null) null else Base64.decode(extras, 0)
                        arrayList.add(contextBuilder.j())
                    }
                } finally {
                    // The finally block closes the cursor even when decoding throws, for example
                    // IllegalArgumentException on malformed Base64.
                    cursor.close()
                }
                // The list is empty when no event references any context.
                return arrayList
            }
            else -> {
                val event = obj as O0_2
                return s4.a_2.a.y(event).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun c(context: Context): String {
        var installerPackageName: String?
        var appInfo: ApplicationInfo?
        when (kind) {
            0 -> {
                appInfo = context.applicationInfo
                // Returns the minimum SDK level as decimal text, such as "21". The empty string
                // comes only from a null applicationInfo.
                return appInfo?.minSdkVersion?.toString() ?: ""
            }
            1 -> {
                // The checks run in order, so a device that reports several form-factor features
                // gets the first match: tv, then watch, auto and embedded. A phone or tablet
                // yields "".
                if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    return "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    return "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto"
                } else if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded"
                } else {
                    return ""
                }
            }
            else -> {
                // A null result, meaning no installer is recorded, gives ""; otherwise the name is
                // passed through FirebaseCommonRegistrar.a.
                installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }

    override fun d(provider: I4.b_2) {
        when (kind) {
            6 -> return
            else -> {
                provider.get()
                throw ClassCastException()
            }
        }
    }

    override fun e(container: w2.o_2): Any? {
        return when (kind) {
            // Kinds 7, 8 and 9 read ExecutorsRegistrar.a, .c and .b in that order. The cast throws
            // if the stored value is not a ScheduledExecutorService.
            7 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            8 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            9 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            // Kind 10 returns one shared instance, and all other kinds build their result from the
            // container through TransportRegistrar.c.
            10 -> j4.j.INSTANCE
            else -> TransportRegistrar.c(container)
        }
    }

    override fun g(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    override fun h(view: View, windowInsets: r0_2): r0_2 {
        // setPadding replaces any existing padding rather than adding to it. The insets object is
        // returned unchanged.
        val systemBars = windowInsets.a.f(7)
        view.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d)
        return windowInsets
    }

    override fun onComplete(task: Task<Void>) {
        when (kind) {
            4 -> {
                // Kind 4 marks the review as shown whether or not the task succeeded. apply writes
                // asynchronously, and the cast requires preferences to hold a SharedPreferences.
                val editor = (AppSettings.getInstance().preferences as SharedPreferences).edit()
                editor.putBoolean("IS_IN_APP_REVIEW_SHOWN", true)
                editor.apply()
                return
            }
            else -> {
                // Only success or failure is logged; the task's exception is not.
                Log.d("Firebase", if (!task.isSuccessful) "Subscribe failed" else "Subscribed")
                return
            }
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        when (kind) {
            // Kinds 5 and else log a fixed message, while 15 to 17 log the error's own text under
            // a shared tag.
            5 -> Log.e("AirQualityMeterActivity", "API Request Error", volleyError)
            15 -> Log.e("WeatherForecastActivity", volleyError?.toString(), volleyError)
            16 -> Log.e("WeatherForecastActivity", volleyError?.toString(), volleyError)
            17 -> Log.e("WeatherForecastActivity", volleyError?.toString(), volleyError)
            else -> Log.e("WallpaperFragment", "API Request Error", volleyError)
        }
    }
}
