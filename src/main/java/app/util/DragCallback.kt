/*
 * Gathers mostly independent helpers: time unit conversion, lookup of a system emoji font
 * provider, Result and Future helpers, IPv6 and hostname canonicalization, notification delegation
 * setup, mapping a Status onto a task, and a compare-and-set loop. canonicalizeHost relies on
 * decodeIpv6 to turn an IP literal into 16 bytes before printing it again. The home-screen widget
 * path starts at updateAllWidgets, which calls updateWidget for each placed BasicAppWidget.
 * updateWidget combines the battery temperature, stored settings and the unit from
 * getTempUnitCode, and attaches the intent from createWidgetClickIntent. DragCallback is an
 * abstract set of drag hooks for subclasses to fill in.
 */
package app.util

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.ApiException
import okio.Buffer
import checks.Checks
import com.google.android.gms.common.api.Status
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.widgets.BasicAppWidget
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import emoji.FontEmojiConfig
import emoji.FontRequestWorker
import emoji.SignatureReaderApi28
import format.NumberUtils
import java.util.concurrent.Future
import okhttp3.internal.parseHexDigit
import messaging.ProxyNotificationPreferences
import notifications.ProxyNotificationSetupTask
import provider.FontProviderQuery
import support.SignatureReader
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.TaskCompletionSource

import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Delegates to java.util.concurrent.TimeUnit.convert, so narrowing conversions truncate toward
 * zero (1500 milliseconds to seconds gives 1), and widening conversions that overflow saturate at
 * Long.MAX_VALUE or Long.MIN_VALUE.
 */
fun convertTimeUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

// Looks up a system-installed emoji font provider and builds a font-based config for it.
fun createEmojiFontConfig(context: Context): FontEmojiConfig? {
    val signatureReader: SignatureReader = if (Build.VERSION.SDK_INT >= 28) SignatureReaderApi28(
        4
    ) else SignatureReader(4)
    val packageManager = context.packageManager
    Checks.checkNotNull(
        packageManager, "Package manager required to locate emoji font provider"
    )
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    // Only the first system provider found is used, and results without providerInfo are skipped.
    // If none qualifies, fontQuery stays null and the function returns null.
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        // Only accept providers from system apps
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            providerInfo = info
            break
        }
    }
    var fontQuery: FontProviderQuery? = null
    if (providerInfo == null) {
    } else {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            // Every signature of the provider package becomes one byte array, and all of them form
            // a single certificate set inside a one-element list. A missing package throws
            // NameNotFoundException, which is logged and leads to a null return.
            val signatures = signatureReader.getSignatures(packageManager, packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            fontQuery = FontProviderQuery(
                authority,
                packageName,
                "emojicompat-emoji-font",
                Collections.singletonList(certificates)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
        }
    }
    if (fontQuery == null) {
    } else {
        return FontEmojiConfig(FontRequestWorker(context, fontQuery))
    }
    return null
}

/**
 * Result<Nothing> fits any Result<T> because Result is covariant and Nothing is a subtype of every
 * type.
 */
public fun failure(exception: Throwable): Result<Nothing> {
    return Result.failure(exception)
}

/**
 * Only a Result value is examined. A failed Result rethrows its stored exception through
 * getOrThrow, while a successful Result or any other value, including null, returns normally.
 */
public fun throwIfFailure(value: Any?) {
    if (value is Result<*>) {
        value.getOrThrow()
    }
}

// Parses an IPv6 literal in source[start, limit), returns null if it is malformed.
fun decodeIpv6(source: String, start: Int, limit: Int): InetAddress? {
    // charArray holds the 16 address bytes. valForTwo is the next byte offset to write, two per
    // group; compressIndex is the offset just after the "::" gap; important marks where the
    // current group's text starts.
    val charArray: ByteArray = ByteArray(16)
    var compressIndex = -1
    var important: Int = -1
    var valForTwo: Int = 0
    var e: Int = start
    while (e < limit) {
        // Reaching 16 bytes while input remains means more than eight groups.
        if (valForTwo == 16) {
            return null
        }
        // A second "::" is rejected. The gap advances valForTwo by two, so it always stands for at
        // least one zero group. For "1::2", bytes 0-1 get 0001, offsets 2-3 stay zero and 0002
        // lands at 4-5 before the final shift.
        if (e + 2 <= limit && source.startsWith("::", e)) {
            if (compressIndex != -1) {
                return null
            }
            e += 2
            valForTwo += 2
            compressIndex = valForTwo
            if (e == limit) {
                break
            }
            important = e
        } else {
            // After the first group a separator is required: ':' starts a new group, '.' switches
            // to dotted IPv4, and anything else fails.
            if (valForTwo != 0) {
                if (!source.startsWith(":", e)) {
                    if (source.startsWith(".", e)) {
                        // Embedded IPv4 address, written over the last group
                        val num: Int = valForTwo - 2
                        var offset: Int = num
                        while (important < limit) {
                            if (offset == 16) {
                                return null
                            }
                            if (offset != num) {
                                if (source[important] != '.') {
                                    return null
                                }
                                important += 1
                            }
                            var _byte: Int = 0
                            var valForByte = important
                            while (valForByte < limit) {
                                val charAt = source[valForByte]
                                if (charAt < '0') {
                                    break
                                }
                                if (charAt > '9') {
                                    break
                                }
                                // A digit after a leading zero fails, so "01" and "00" are
                                // rejected while a single "0" is accepted.
                                if (_byte == 0 && important != valForByte) {
                                    return null
                                }
                                _byte *= 10
                                _byte += charAt.code - 48
                                if (_byte > 255) {
                                    return null
                                }
                                valForByte += 1
                            }
                            // An empty octet, as in "1..2", fails.
                            if (valForByte - important == 0) {
                                return null
                            }
                            charArray[offset] = _byte.toByte()
                            offset += 1
                            important = valForByte
                        }
                        // Exactly four octets must have been written. Because octet parsing runs
                        // to the limit, the IPv4 part has to end the input.
                        if (offset == valForTwo + 2) {
                            valForTwo += 2
                        } else {
                            return null
                        }
                        break
                    }
                    return null
                }
                e += 1
            }
            important = e
        }
        e = important
        // Reads hex digits until parseHexDigit returns -1. Groups that are empty or longer than
        // four digits then fail.
        var hexaCheck: Int = 0
        while (e < limit) {
            val check = source[e].parseHexDigit()
            if (check == -1) {
                break
            }
            hexaCheck = (hexaCheck shl 4) + check
            e += 1
        }
        val checkLength: Int = e - important
        if (checkLength == 0 || checkLength > 4) {
            return null
        }
        val justBackup: Int = valForTwo + 1
        // Stores the group big-endian, so "abcd" puts 0xab then 0xcd.
        charArray[valForTwo] = ((hexaCheck ushr 8) and 255).toByte()
        valForTwo += 2
        charArray[justBackup] = (hexaCheck and 255).toByte()
    }
    // Fewer than 16 bytes is only valid with a "::". The bytes after the gap move to the end and
    // the gap is zero-filled. For "1::2", valForTwo 6 and compressIndex 4 copy bytes 4-5 to 14-15
    // and zero 4 through 13, giving 1:0:0:0:0:0:0:2.
    if (valForTwo != 16) {
        if (compressIndex == -1) {
            return null
        }
        val copyLength: Int = valForTwo - compressIndex
        System.arraycopy(charArray, compressIndex, charArray, 16 - copyLength, copyLength)
        Arrays.fill(charArray, compressIndex, 16 - valForTwo + compressIndex, 0.toByte())
    }
    return InetAddress.getByAddress(charArray)
}

fun String.canonicalizeHost(): String? {
    // A colon marks an IP literal, with or without brackets, and anything decodeIpv6 rejects gives
    // null.
    if (contains(":")) {
        val inetAddress = (if (startsWith("[") && endsWith("]")) {
            decodeIpv6(this, 1, length - 1)
        } else {
            decodeIpv6(this, 0, length)
        }) ?: return null
        val address = inetAddress.address
        if (address.size == 16) {
            // Find the longest run of zero groups (at least two) to compress as "::"
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            // Runs are measured in bytes, so runLength 4 means two zero groups and a single zero
            // group is never compressed. Among equal runs the first wins, since the test is
            // strictly greater. For 2001:db8:0:0:1:0:0:1 the run at offset 4 is chosen.
            while (i < address.size) {
                var end = i
                while (end < 16 && address[end].toInt() == 0 && address[end + 1].toInt() == 0) {
                    end += 2
                }
                val runLength = end - i
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunOffset = i
                    longestRunLength = runLength
                }
                i = end + 2
            }
            val buffer = Buffer()
            i = 0
            // Groups are printed in hex without leading zeros. The run becomes "::" from the colon
            // written here plus the next group's leading colon, or a second colon when the run
            // reaches the end. An all-zero address therefore prints "::" and the example above
            // prints "2001:db8::1:0:0:1".
            while (i < address.size) {
                if (i == longestRunOffset) {
                    buffer.writeByte(':'.code)
                    i += longestRunLength
                    if (i == 16) {
                        buffer.writeByte(':'.code)
                    }
                    continue
                }
                if (i > 0) {
                    buffer.writeByte(':'.code)
                }
                val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                buffer.writeHexadecimalUnsignedLong(group.toLong())
                i += 2
            }
            return buffer.readUtf8()
        }
        if (address.size != 4) {
            throw AssertionError("Invalid IPv6 address: '$this'")
        }
        return inetAddress.hostAddress
    }
    // IDN.toASCII converts Unicode labels and throws IllegalArgumentException on invalid input,
    // which gives null. The result is lowercased with a fixed locale. It is rejected if empty or
    // if it holds control characters, non-ASCII characters, a space or any listed delimiter.
    try {
        val lowercase = IDN.toASCII(this).lowercase(Locale.US)
        if (lowercase.isEmpty()) {
            return null
        }
        for (c in lowercase) {
            if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                return null
            }
        }
        return lowercase
    } catch (e: IllegalArgumentException) {
        return null
    }
}

/**
 * Meant only for futures that are already done; otherwise it throws IllegalStateException. An
 * interrupt during get is remembered and get is retried, and the interrupt flag is set again
 * before returning or rethrowing so the caller still sees it. A failed future surfaces as
 * ExecutionException.
 */
@Throws(ExecutionException::class)
fun getUninterruptibly(future: Future<*>) {
    if (!future.isDone()) {
        throw IllegalStateException(String.format("Future was expected to be done: %s", future))
    } else {
        var interrupted: Boolean = false
        while (true) {
            try {
                future.get()
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return
            } catch (e: InterruptedException) {
                interrupted = true
            } catch (throwable: Throwable) {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                throw throwable
            }
        }
    }
}

/**
 * The broadcast targets BasicAppWidget with 2 as both request code and extra. Every call builds
 * the same intent and request code, so the system returns the same PendingIntent with its extras
 * updated. Any exception is logged and yields null, which updateWidget passes straight to
 * setOnClickPendingIntent.
 */
fun createWidgetClickIntent(context: Context): PendingIntent? {
    return try {
        val intent = Intent(context, BasicAppWidget::class.java)
        intent.putExtra("request_code", 2)
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent.getBroadcast(context, 2, intent, 201326592)
    } catch (e: Exception) {
        Log.e("simple-widget", "error: " + e.message)
        null
    }
}

/**
 * Reads TEMP_UNIT_CODE_KEY from the "sharedPref" file. updateWidget treats only "F" as Fahrenheit
 * and any other value as Celsius.
 */
fun Context.getTempUnitCode(): Any? {
    return try {
        getSharedPreferences("sharedPref", 0).getString("TEMP_UNIT_CODE_KEY", "")
    } catch (e: Exception) {
        Log.e("simple-widget", "error in pref parsing")
    }
}

fun initNotificationDelegation(context: Context) {
    // Returns at once when proxy_notification_initialized is already true in
    // ProxyNotificationPreferences.
    if (ProxyNotificationPreferences.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
        return
    }
    var delegationEnabled: Boolean
    try {
        val applicationContext = context.applicationContext
        val packageManager = applicationContext.packageManager
        // Delegation defaults to on. Only an explicit
        // firebase_messaging_notification_delegation_enabled entry in the app's manifest meta-data
        // can turn it off, and a missing package also leaves it on.
        delegationEnabled = true
        if (packageManager != null) {
            val applicationInfo = packageManager.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            if (applicationInfo != null) {
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                }
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        delegationEnabled = true
    }
    // On API 29 and above the setup task runs synchronously on the calling thread with a fresh
    // completion source. Below that, no setup happens.
    if (Build.VERSION.SDK_INT >= 29) {
        val completion = TaskCompletionSource<Any?>()
        ProxyNotificationSetupTask(context, delegationEnabled, completion, 0).run()
    } else {
        Tasks.forResult(null)
    }
}

fun setResultOrApiException(status: Status, result: Any?, completion: TaskCompletionSource<Any?>) {
    // A status code of zero or below counts as success. A failure with a resolution becomes a
    // ResolvableApiException.
    if (status.statusCode <= 0) {
        completion.setResult(result)
    } else if (status.resolution != null) {
        completion.setException(ResolvableApiException(status))
    } else {
        completion.setException(ApiException(status))
    }
}

/**
 * Redraws every placed BasicAppWidget through updateWidget, skipping ID 0. updateWidget catches
 * its own exceptions, so one failing widget does not stop the rest, and the catches here cover the
 * lookup.
 */
fun Context.updateAllWidgets() {
    try {
        Log.d("simple-widget", "data-call")
        val name = ComponentName(this, BasicAppWidget::class.java)
        val manager = AppWidgetManager.getInstance(this)
        if (manager == null) {
            Log.e("simple-widget", "AppWidgetManager is null")
            return
        }
        val appWidgetIds = manager.getAppWidgetIds(name)
        if (appWidgetIds.size == 0) {
            Log.d("simple-widget", "No active widgets found")
            return
        }
        for (widgetId in appWidgetIds) {
            if (widgetId != 0) {
                updateWidget(this, manager, widgetId)
            }
        }
    } catch (e: SecurityException) {
        Log.e("simple-widget", "Security exception updating widget")
    } catch (e: Exception) {
        Log.e("simple-widget", "error: " + e.message)
    }
}

fun updateWidget(context: Context, manager: AppWidgetManager, widgetId: Int) {
    try {
        if (widgetId == 0) {
            Log.e("simple-widget", "Invalid widget ID")
            return
        }
        // registerReceiver with a null receiver registers nothing. It returns the last sticky
        // BATTERY_CHANGED intent, or null.
        val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        val intent = context.applicationContext.registerReceiver(null, filter)
        // Temperature derived from the sticky battery broadcast (tenths of a degree)
        var temperature = (((if (intent != null) intent.getIntExtra("temperature", 0) / 10.0f else 0.0f) - 8) * 0.5 + 11.0).toFloat()
        // Worked through, a battery reading of 300 gives 30.0, and (30.0 - 8) * 0.5 + 11.0 = 22.0.
        // With no broadcast the input is 0 and the result is 7.0.
        Log.d("simple-widget", "temp received from global broadcast: $temperature")
        // The calibration offset is added in Celsius before any unit conversion, so an offset of
        // 1.5 raises a Fahrenheit reading by 2.7.
        if (AppSettings.getInstance().preferences.getBoolean("IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", false)) {
            val calibration = AppSettings.getInstance().preferences.getFloat("CALIBRATED_TEMP_CODE_KEY", 0.0f)
            Log.d("simple-widget", "" + calibration)
            temperature += calibration
        }
        val views = RemoteViews(context.packageName, R.layout.basic_app_widget)
        // Hides the progress view and shows the data container, so the widget leaves its loading
        // state.
        views.setViewVisibility(R.id.basic_progress, View.GONE)
        views.setViewVisibility(R.id.basic_container, View.VISIBLE)
        val unitCode = context.getTempUnitCode()
        val outdoorTemp = AppSettings.getInstance().preferences.getFloat("OUT_DOOR_TEMP", 0.0f)
        // Only "F" selects Fahrenheit, so 22.0 becomes 71.6 and shows as "71.6°". An outdoor value
        // of exactly 0.0, the default when none is stored, shows "--". String.format uses the
        // default locale, so the decimal separator may be a comma.
        if (unitCode != null) {
            if (unitCode == "F") {
                val fahrenheit = temperature * 9f / 5f + 32f
                if (outdoorTemp == 0.0f) {
                    views.setTextViewText(R.id.outdoor_temp, "--")
                } else {
                    views.setTextViewText(R.id.outdoor_temp, "${NumberUtils.round(outdoorTemp * 9f / 5f + 32f)}\u00b0")
                }
                views.setTextViewText(R.id.indoor_temp, String.format("%.1f", fahrenheit) + "\u00b0")
            } else {
                views.setTextViewText(R.id.indoor_temp, String.format("%.1f", temperature) + "\u00b0")
                if (outdoorTemp == 0.0f) {
                    views.setTextViewText(R.id.outdoor_temp, "--")
                } else {
                    views.setTextViewText(R.id.outdoor_temp, "${NumberUtils.round(outdoorTemp)}\u00b0")
                }
            }
        }
        // The same click intent is attached on every update, and the whole RemoteViews then
        // replaces the widget's layout.
        views.setOnClickPendingIntent(R.id.basic_container, createWidgetClickIntent(context))
        manager.updateAppWidget(widgetId, views)
        Log.d("simple-widget", "Widget updated successfully")
    } catch (e: SecurityException) {
        Log.e("simple-widget", "Security exception updating widget")
    } catch (e: Exception) {
        Log.e("simple-widget", "error: " + e.message)
    }
}

// Retries the compare-and-set while the field still holds the expected value.
fun <V> compareAndSetValue(
    updater: AtomicReferenceFieldUpdater<Any, V>,
    target: Any,
    expected: V,
    update: V
): Boolean {
    // Returns true as soon as one compareAndSet succeeds. Returns false once the field no longer
    // holds the identical expected object, meaning another writer changed it.
    do {
        if (updater.compareAndSet(target, expected, update)) {
            return true
        }
    } while (updater.get(target) === expected)
    return false
}

/**
 * Subclasses must supply clamping, capture, release, state and position handling. The drag ranges
 * default to 0 and onViewCaptured does nothing unless overridden.
 */
public abstract class DragCallback {

    public abstract fun clampViewPositionHorizontal(child: View?, left: Int): Int

    public abstract fun clampViewPositionVertical(child: View?, top: Int): Int

    public open fun getViewHorizontalDragRange(child: View?): Int {
        return 0
    }

    public open fun getViewVerticalDragRange(): Int {
        return 0
    }

    public abstract fun onViewDragStateChanged(state: Int)

    public abstract fun onViewPositionChanged(changedView: View?, left: Int, top: Int)

    public open fun onViewCaptured(capturedChild: View?, activePointerId: Int) {
    }

    public abstract fun onViewReleased(releasedChild: View?, xvel: Float, yvel: Float)

    public abstract fun tryCaptureView(child: View?, pointerId: Int): Boolean
}
