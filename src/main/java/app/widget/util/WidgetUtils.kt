/*
 * Holds two unrelated pieces: an abstract class whose subclasses supply predicate and callback
 * hooks, and a companion of static helpers that do not use those hooks. The image helpers share
 * one pattern: make the input rewindable, ask each ImageHeaderParser in list order, rewind after
 * every attempt, and stop at the first answer that is not the "unknown" result. The other helpers
 * convert values, read bundles or preferences, build proxies or ViewModels reflectively, and check
 * feature entries. updateWidgets reads a JSON forecast stored in the "sharedPref" preferences,
 * renders it into RemoteViews, and wires a refresh broadcast for every widget id given.
 */
package app.widget.util

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import features.FeatureCatalog
import features.FeatureEntry
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.RemoteViews
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import com.bumptech.glide.load.ImageHeaderParser
import com.brirodex.roomtemp.utils.ForecastUtils
import com.google.android.gms.internal.play_billing.M0_2
import com.google.android.gms.internal.play_billing.w1_2
import com.google.android.gms.internal.play_billing.x1_2
import com.google.gson.Gson
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.DailyForecastModel
import com.brirodex.roomtemp.widgets.ForecastWidgetDaily
import metadata.MetadataStore
import format.NumberUtils
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

abstract class WidgetUtils {
    /**
     * The three should* predicates have the same shape: an x1_2 plus a predecessor and a
     * successor. They differ only in the pair's type, and shouldHold accepts any objects, null
     * included.
     */
    abstract fun shouldSkip(instruction: x1_2, predecessor: M0_2, successor: M0_2): Boolean

    abstract fun shouldHold(instruction: x1_2, predecessor: Any?, successor: Any?): Boolean

    abstract fun shouldRetain(instruction: x1_2, predecessor: w1_2, successor: w1_2): Boolean

    /**
     * These hooks return nothing, so an implementation can only act through side effects.
     */
    abstract fun handleError(exception: Throwable)

    abstract fun onEvent(event: MetadataStore)

    abstract fun onReplace(root: w1_2, ops: w1_2)

    abstract fun onThreadFailure(trace: w1_2, trap: Thread)

    companion object {


        // Integer.MIN_VALUE stands for "no value"
        @JvmStatic
        fun toNullableInt(n: Int): Int? {
           // Every other int passes through unchanged, including 0 and negatives. For example, -1
           // returns -1, and only Integer.MIN_VALUE returns null.
           return if (n == Integer.MIN_VALUE) null else n
        }


        // Builds a synthetic frame whose class is "_COROUTINE." plus name and whose method is "_".
        // File and line come from the exception's top frame, so "x" gives class "_COROUTINE.x". A
        // null exception throws from !!, and an empty stack trace throws on index 0.
        @JvmStatic
        fun coroutineStackFrame(name: String, exception: Exception?): StackTraceElement {
            val exceptionTrace = exception!!.stackTrace[0]
            return StackTraceElement("_COROUTINE.$name", "_", exceptionTrace.fileName, exceptionTrace.lineNumber)
        }


        // Writes two lowercase hex digits per byte, and %x renders a negative Byte as its unsigned
        // value. So bytes {10, -1} give "0aff" and an empty array gives "". A null array throws
        // from !!. The builder is presized to exactly two chars per byte.
        @JvmStatic
        fun byteArrayToHex(bytes: ByteArray?): String {
            val hexBuilder = StringBuilder(bytes!!.size * 2)
            for (i in bytes.indices) {
                hexBuilder.append(String.format("%02x", bytes[i]))
            }
            return hexBuilder.toString()
        }


        // A null handler returns null before c is checked. Otherwise the proxy implements only c
        // and is defined through this class's loader, so c must be an interface visible from that
        // loader or newProxyInstance throws. A null c with a non-null handler throws from !!.
        @JvmStatic
        fun newProxy(c: Class<*>?, h: InvocationHandler?): Any? {
            if (h == null) {
                return null
            }
            return c!!.cast(Proxy.newProxyInstance(WidgetUtils::class.java.classLoader, arrayOf(c), h))
        }


        // An IntArray is widened element by element into a new LongArray, so [1, -2] becomes [1L,
        // -2L]. A LongArray is returned as the same instance, not a copy. Any other type, or null,
        // yields null.
        @JvmStatic
        fun convert(value: Serializable?): LongArray? {
            return when (value) {
                is IntArray -> {
                    val converted = LongArray(value.size)
                    for (i in value.indices) {
                        converted[i] = value[i].toLong()
                    }
                    converted
                }

                is LongArray -> {
                    value
                }

                else -> {
                    null
                }
            }
        }


        
        // Needs a no-argument constructor that reflection can call without setAccessible. The
        // three caught reflection failures are rethrown as RuntimeException naming the class. An
        // exception thrown inside the constructor arrives as InvocationTargetException, which is
        // not caught here. A class that is not a ViewModel fails the cast.
        @JvmStatic
        fun createInstance(clazz: Class<*>?): ViewModel {
            try {
                return clazz!!.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            }
        }

        // Returns -1 for a null stream or when no parser reports an orientation. A stream without
        // mark support is wrapped in RecyclableBufferedInputStream so that every parser can
        // rewind.
        @JvmStatic
        fun getOrientation(imageHeaderParsers: ArrayList<ImageHeaderParser>?, `is`: InputStream?, byteArrayPool: ArrayPool?): Int {
            if (`is` == null) {
                return -1
            }
            val markableIs: InputStream = if (!`is`.markSupported()) {
                RecyclableBufferedInputStream(`is`, byteArrayPool)
            } else {
                `is`
            }
            // The mark is set once, before the loop, so each reset returns to the stream's start.
            // A parser reading more than 5242880 bytes past it can make reset fail.
            markableIs.mark(5242880 /* 0x500000 */)
            // A null parser list throws from !!. An empty list skips the loop and returns -1.
            var size = imageHeaderParsers!!.size
            var orientation = -1
            for (i in 0 until size) {
                val parser = imageHeaderParsers[i]
                try {
                    orientation = parser.getOrientation(markableIs, byteArrayPool)
                    if (orientation != -1) {
                        break
                    }
                } finally {
                    // Runs after every attempt, including the one that breaks out and one that
                    // throws, so the next parser and the caller both see the stream at its start.
                    // For parsers A (returns -1) and B (returns 6), A runs, the stream resets, B
                    // runs, it resets again, and 6 is returned. An exception from a parser still
                    // propagates after the reset.
                    markableIs.reset()
                }
            }
            return orientation
        }

        @JvmStatic
        fun getActivityResult(s: String?, bundle: Bundle): Any? {
            // From API 34 the typed getParcelable does the type check. Below that, the value is
            // read untyped and kept only if it is an ActivityResult. Either way a missing key or a
            // value of another type gives null.
            return if (Build.VERSION.SDK_INT >= 34) {
                bundle.getParcelable(s, ActivityResult::class.java)
            } else {
                val c = ActivityResult::class.java
                val parcelable = bundle.getParcelable<Parcelable>(s)
                if (!c.isInstance(parcelable)) {
                    null
                } else {
                    parcelable
                }
            }
        }


        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            // The application context is preferred so the preferences are not tied to a
            // short-lived context, with the given context as fallback. Mode 0 equals MODE_PRIVATE.
            // The file name must match whatever else reads these preferences.
            val applicationContext = context.applicationContext ?: context
            return applicationContext.getSharedPreferences("com.google.firebase.messaging", 0)
        }
        // Same mark-and-reset scheme as getOrientation, but the search ends by returning from
        // inside try. The finally block still resets before the method returns, so the caller gets
        // the stream at its start.
        @JvmStatic
        fun getImageType(imageHeaderParsers: ArrayList<ImageHeaderParser>?, `is`: InputStream?, byteArrayPool: ArrayPool?): ImageHeaderParser.ImageType {
            if (`is` == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val markableIs: InputStream = if (!`is`.markSupported()) {
                RecyclableBufferedInputStream(`is`, byteArrayPool)
            } else {
                `is`
            }
            markableIs.mark(5242880)
            for (i in imageHeaderParsers!!.indices) {
                val parser = imageHeaderParsers[i]
                try {
                    val type = parser.getType(markableIs)
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    markableIs.reset()
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }


        // A buffer cannot be marked, so rewinding is done by position instead. A null buffer
        // returns UNKNOWN without touching the parser list, and a null list with a non-null buffer
        // throws from !!.
        @JvmStatic
        fun getImageTypeFromBuffer(imageHeaderParsers: ArrayList<ImageHeaderParser>?, byteBuffer: ByteBuffer?): ImageHeaderParser.ImageType {
            if (byteBuffer == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            for (i in imageHeaderParsers!!.indices) {
                val parser = imageHeaderParsers[i]
                try {
                    val type = parser.getType(byteBuffer)
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    // rewind so the next parser reads from the start
                    // The rewind goes to 0, not to the position the buffer had on entry.
                    byteBuffer.position(0)
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }
        
        @JvmStatic
        fun isFeatureEnabled(str: String): Boolean {
            // touches the catalog so its class is initialized before the feature set is read
            val catalogFeature = FeatureCatalog.firstFeature
            // Keeps only entries whose name equals str, and throws if none match, so an unknown
            // name fails loudly instead of returning false. If several entries share the name, one
            // passing either check is enough. The result is false only when every match fails both
            // checks.
            return Collections.unmodifiableSet(FeatureEntry.allFeatures)
                .filter { (it as FeatureEntry).name.equals(str) }
                .ifEmpty { throw RuntimeException("Unknown feature $str") }
                .any { (it as FeatureEntry).isSupportedByPlatform() || it.isSupportedByProvider() }
        }


        // Renders every id in ids with the same stored forecast. Each pass builds fresh
        // RemoteViews, and only a usable model fills the text and icons. Every widget gets the
        // refresh button either way.
        @JvmStatic
        fun updateWidgets(
            context: Context,
            nm: AppWidgetManager,
            ids: IntArray
        ) {
            for (widgetId in ids) {
                val views = RemoteViews(context.packageName, R.layout.widget_daily_forecast_layout)

                val prefs = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
                val json = prefs.getString("daily_widget_data", null)
                // Gson returns null for a null string, so a missing "daily_widget_data" entry
                // falls through the guard below. The widget then shows only the layout's own
                // defaults.
                val model = Gson().fromJson(json, DailyForecastModel::class.java)

                if (model != null && !model.list.isEmpty()) {
                    // A unit code containing "F" selects Fahrenheit. Anything else, including the
                    // "" default, uses the Celsius branch.
                    val tempUnit = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("TEMP_UNIT_CODE_KEY", "")
                    // The header temperature is ForecastUtils.average over the first entry's four
                    // day-part readings. Which conversion applies is decided later by the unit
                    // branch.
                    val mainTemp = ForecastUtils.average(mapOf("day" to model.list.first().temp.day, "night" to model.list.first().temp.night, "eve" to model.list.first().temp.eve, "morn" to model.list.first().temp.morn))
                    views.setTextViewText(R.id.date, ForecastUtils.today())
                    val calendar = Calendar.getInstance()
                    val today = calendar.time
                    // The time is taken when the widget renders, in 24-hour HH:mm and the default
                    // locale. It shows when the widget was last updated, not a running clock.
                    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val time = sdf.format(today)
                    views.setTextViewText(R.id.time, time)

                    views.setImageViewResource(
                        R.id.header_icon,
                        ForecastUtils.weatherIcon(model.list.first().weather.first().icon)
                    )
                    views.setTextViewText(R.id.country, model.city.name)
                    // Temperatures in the model are Kelvin; this branch converts each one through
                    // kelvinToFahrenheit before formatting.
                    if(tempUnit!!.contains("F")){
                        views.setTextViewText(R.id.twelve_h_temp, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(mainTemp))+""+("°"))

                        views.setTextViewText(R.id.header_day_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list.first().temp.max))+""+("°"))
                        views.setTextViewText(R.id.header_day_min, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list.first().temp.min))+""+("°"))

                        views.setTextViewText(R.id.day1_name, ForecastUtils.dayName(model.list.first().dt))
                        views.setImageViewResource(
                            R.id.day1_icon,
                            ForecastUtils.weatherIcon(model.list.first().weather.first().icon)
                        )
                        // Each day slot shows max first, then min, each followed by a degree sign
                        // and joined by a slash.
                        views.setTextViewText(R.id.day1_min_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list.first().temp.max))+""+("°")+"/"+ NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list.first().temp.min))+""+("°"))


                        // The guard above only ensures the list is not empty. Slots two to five
                        // index entries 1 to 4 directly, so rendering requires at least five
                        // entries and fewer makes indexing throw.
                        views.setTextViewText(R.id.day2_name, ForecastUtils.dayName(model.list[1].dt))
                        views.setImageViewResource(
                            R.id.day2_icon,
                            ForecastUtils.weatherIcon(model.list[1].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day2_min_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[1].temp.max))+""+("°")+"/"+ NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[1].temp.min))+""+("°"))

                        views.setTextViewText(R.id.day3_name, ForecastUtils.dayName(model.list[2].dt))
                        views.setImageViewResource(
                            R.id.day3_icon,
                            ForecastUtils.weatherIcon(model.list[2].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day3_min_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[2].temp.max))+""+("°")+"/"+ NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[2].temp.min))+""+("°"))

                        views.setTextViewText(R.id.day4_name, ForecastUtils.dayName(model.list[3].dt))
                        views.setImageViewResource(
                            R.id.day4_icon,
                            ForecastUtils.weatherIcon(model.list[3].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day4_min_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[3].temp.max))+""+("°")+"/"+ NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[3].temp.min))+""+("°"))

                        views.setTextViewText(R.id.day5_name, ForecastUtils.dayName(model.list[4].dt))
                        views.setImageViewResource(
                            R.id.day5_icon,
                            ForecastUtils.weatherIcon(model.list[4].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day5_min_max, NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[4].temp.max))+""+("°")+"/"+ NumberUtils.format(ForecastUtils.kelvinToFahrenheit(model.list[4].temp.min))+""+("°"))
                    }else{
                        // Celsius is Kelvin minus 273.15 before formatting, so 293.15 K is
                        // formatted from 20.0.
                        views.setTextViewText(R.id.twelve_h_temp, NumberUtils.format((mainTemp - 273.15))+""+("°"))

                        views.setTextViewText(R.id.header_day_max, NumberUtils.format((model.list.first().temp.max - 273.15))+""+("°"))
                        views.setTextViewText(R.id.header_day_min, NumberUtils.format((model.list.first().temp.min) - 273.15)+""+("°"))

                        views.setTextViewText(R.id.day1_name, ForecastUtils.dayName(model.list.first().dt))
                        views.setImageViewResource(
                            R.id.day1_icon,
                            ForecastUtils.weatherIcon(model.list.first().weather.first().icon)
                        )
                        views.setTextViewText(R.id.day1_min_max, NumberUtils.format((model.list.first().temp.max) - 273.15)+""+("°")+"/"+ NumberUtils.format((model.list.first().temp.min) - 273.15)+""+("°"))


                        views.setTextViewText(R.id.day2_name, ForecastUtils.dayName(model.list[1].dt))
                        views.setImageViewResource(
                            R.id.day2_icon,
                            ForecastUtils.weatherIcon(model.list[1].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day2_min_max, NumberUtils.format((model.list[1].temp.max) - 273.15)+""+("°")+"/"+ NumberUtils.format((model.list[1].temp.min) - 273.15)+""+("°"))

                        views.setTextViewText(R.id.day3_name, ForecastUtils.dayName(model.list[2].dt))
                        views.setImageViewResource(
                            R.id.day3_icon,
                            ForecastUtils.weatherIcon(model.list[2].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day3_min_max, NumberUtils.format((model.list[2].temp.max) - 273.15)+""+("°")+"/"+ NumberUtils.format((model.list[2].temp.min) - 273.15)+""+("°"))

                        views.setTextViewText(R.id.day4_name, ForecastUtils.dayName(model.list[3].dt))
                        views.setImageViewResource(
                            R.id.day4_icon,
                            ForecastUtils.weatherIcon(model.list[3].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day4_min_max, NumberUtils.format((model.list[3].temp.max) - 273.15)+""+("°")+"/"+ NumberUtils.format((model.list[3].temp.min) - 273.15)+""+("°"))

                        views.setTextViewText(R.id.day5_name, ForecastUtils.dayName(model.list[4].dt))
                        views.setImageViewResource(
                            R.id.day5_icon,
                            ForecastUtils.weatherIcon(model.list[4].weather.first().icon)
                        )
                        views.setTextViewText(R.id.day5_min_max, NumberUtils.format((model.list[4].temp.max) - 273.15)+""+("°")+"/"+ NumberUtils.format((model.list[4].temp.min) - 273.15)+""+("°"))
                    }
                }

                // An explicit broadcast to ForecastWidgetDaily, so the receiver must react to this
                // exact action string.
                val refreshIntent =
                    Intent(context, ForecastWidgetDaily::class.java)
                refreshIntent.action = "action_daily_widget_refresh"
                val pendingIntent: PendingIntent?

                pendingIntent = PendingIntent.getBroadcast(
                    context, 0,
                    refreshIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(
                    R.id.update_button,
                    pendingIntent
                )

                // Sends the whole RemoteViews for this id, replacing what the widget showed
                // before.
                nm.updateAppWidget(widgetId, views)
            }
        }
    }
}
