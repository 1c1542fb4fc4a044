/*
 * Groups one-line static helpers that pass fixed arguments to platform calls for receiver
 * registration, notification channel setup, widget pinning, strict-mode detection, configuration
 * color mode and a default interval. None of them keeps state, so each call is independent. The
 * flag, permission or importance each helper applies is fixed here rather than chosen by the
 * caller, except where a flags parameter is taken.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.StrictMode;

import java.time.Duration;

/**
 * Static wrappers around platform calls that need newer API levels.
 */
public abstract class CompatHelper {

    /**
     * Turns on unbuffered I/O detection in the caller's builder and returns nothing, so the caller
     * goes on to build the policy from its own builder.
     */
    public static void allowUnbufferedIo(StrictMode.ThreadPolicy.Builder b) {
        b.detectUnbufferedIo();
    }

    /**
     * Fixed thirty-minute period, built as a new Duration on each call.
     */
    public static Duration defaultInterval() {
        return Duration.ofMinutes(30L);
    }

    /**
     * Writes the mode straight into the passed Configuration, changing the caller's object rather
     * than a copy.
     */
    public static void setColorMode(Configuration c, int colorMode) {
        c.colorMode = colorMode;
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
     */
    public static void registerNotExportedReceiver(Context ctx, BroadcastReceiver recv, IntentFilter filter) {
        ctx.registerReceiver(recv, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Same call and flag as registerNotExportedReceiver.
     */
    public static void registerNotExportedAdReceiver(Context ctx, BroadcastReceiver bcast, IntentFilter f) {
        ctx.registerReceiver(bcast, f, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Same call and flag as registerNotExportedReceiver.
     */
    public static void registerPrivateReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        ctx.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Only senders holding this permission can reach the receiver; the null handler makes
     * onReceive run on the main thread, and the caller decides the export flags.
     */
    public static void registerBillingReceiver(Context ctx, BroadcastReceiver r, IntentFilter f, int flags) {
        ctx.registerReceiver(r, f, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    /**
     * Flags are passed through unchanged, so the export choice rests with the caller.
     */
    public static void registerReceiverWithFlags(Context ctx, BroadcastReceiver r, IntentFilter f, int flags) {
        ctx.registerReceiver(r, f, flags);
    }

    /**
     * Asks the launcher to pin the widget with no extras; the PendingIntent is sent only if
     * pinning succeeds.
     */
    public static void requestPinWidget(AppWidgetManager manager, ComponentName componentName, PendingIntent pendingIntent) {
        manager.requestPinAppWidget(componentName, null, pendingIntent);
    }

    /**
     * Default importance; the id must stay the same, since the system keys an existing channel and
     * the user's settings for it by that id.
     */
    public static NotificationChannel createWeatherChannel() {
        return new NotificationChannel("ThermometerV2Weather", "ThermometerV2 Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * High importance lets notifications on this channel appear as heads-up alerts.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setLightColor(NotificationChannel notificationChannel) {
        // The colour only shows if lights are enabled on the same channel, and like the other
        // channel settings it must be set before the channel is created.
        notificationChannel.setLightColor(-256);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    /**
     * Stops notifications on this channel from adding a launcher badge.
     */
    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void registerUnexportedReceiver(Context ctx, BroadcastReceiver r, IntentFilter f) {
        ctx.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }
}
