/*
 * Delivers intents straight to MyFirebaseMessagingService through Robolectric's service
 * controller, then inspects the shadow NotificationManager. Before each test, freshSettings sets
 * the AppSettings singleton's private instance field to null by reflection. getInstance then
 * builds a new one, and no flag carries over from an earlier test. The tests check that a
 * notification appears only when the notification-permission flag is set and the message has a
 * body. They also check that a new token only subscribes to the topic.
 */
package com.brirodex.roomtemp.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.util.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read reflects the notifications posted by the latest deliver().
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun freshSettings() {
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Creates the service and starts it with the intent. Idling afterwards runs anything the
     * service posted to the main looper before the test asserts.
     */
    private fun deliver(intent: Intent) {
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A topic message whose gcm.notification.body extra carries the text to show.
     */
    private fun message() = Intent("com.google.firebase.MESSAGING_EVENT")
        .putExtra("from", "/topics/thermometer-app-v2").putExtra("gcm.notification.body", "Frost tonight")

    @Test
    fun messageShowsNotification() {
        AppSettings.getInstance().preferences.edit().putBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", true).commit()
        // A data-only message has nothing to show.
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/thermometer-app-v2").putExtra("temp", "3"))
        // The data-only message, with a temp extra and no body, must post nothing even with the
        // flag set.
        assertTrue(notifications.isEmpty())

        deliver(message())
        assertEquals(1, notifications.size)
        assertEquals("Frost tonight", notifications[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun messageIsDroppedWithoutPermission() {
        // The singleton was reset and no permission flag was stored, so the same message must post
        // nothing.
        deliver(message())

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun newTokenSubscribesTheTopicOnly() {
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1"))

        assertTrue(ShadowLog.getLogs().any { it.msg == "subscribed to topic thermometer-app-v2" })
        // Handling a token must leave IS_IN_APP_REVIEW_SHOWN absent.
        assertFalse(AppSettings.getInstance().preferences.contains("IS_IN_APP_REVIEW_SHOWN"))
    }
}
