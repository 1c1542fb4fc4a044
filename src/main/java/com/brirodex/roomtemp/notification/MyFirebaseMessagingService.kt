/*
 * Handles push messages and device-token refreshes for the app. When a message arrives, a stored
 * user opt-in flag gates whether anything is shown; if allowed, only the message's notification
 * body is turned into a system notification, and the service is then stopped. showNotification
 * builds that notification with a tap action that opens MainActivity, makes sure the channel
 * exists on Android O and later, and posts it under a new id taken from notificationCounter. A
 * refreshed token leads to fetching the current token and chaining handlers on that task.
 */
package com.brirodex.roomtemp.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import app.settings.MultiplexedHandler
import app.ui.CompatHelper
import androidx.core.app.NotificationCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import app.background.MultiTaskHandler
import org.json.JSONException
import app.util.AppSettings

@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {

  companion object {
    /**
     * default id -> 0
     */
    const val defaultId = 0
  }

  /**
   * Incremented after every post, so each notification from this service instance gets its own id
   * and does not replace one that is still shown; the first id is 0.
   */
  private var notificationCounter = 0

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    Log.d("fcm", "From: " + remoteMessage.from)

    Log.d("fcm", "Data: " + remoteMessage.notification)
    val data = RoomThermometerApp.instance
    // A missing key reads as false, so until the user has opted in, incoming messages show
    // nothing.
    val isUserAllowedNotification = AppSettings.getInstance().preferences
      .getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)

    if (isUserAllowedNotification) {
      try {
        val notification = remoteMessage.notification
        // A data-only message has no notification text to show.
        notification?.body?.let { showNotification(it) }
      } catch (e: JSONException) {
        e.printStackTrace()
      } finally {
        // Runs after both a successful post and a caught JSONException.
        stopSelf()
      }
    }
  }

  override fun onNewToken(mToken: String) {
    try {
      Log.d("Firebase", "device_token: $mToken")
      val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance()
      }
      // Chain a continuation on the messaging task and listen for its result
      val task = instance.token
      val continuation = MultiplexedHandler(28)
      val executor = mainExecutor
      // The continuation runs on the main executor only when the token task succeeds; if the token
      // task fails, the chained task fails too, and the completion listener still receives it.
      val result = task.onSuccessTask(executor, continuation)
      result.addOnCompleteListener(MultiTaskHandler(10) as OnCompleteListener<Void>)
    } catch (e: java.lang.IllegalStateException) {
      Log.d("Firebase", "device_token: $e")
    }
  }

  /**
   * Creates and shows a notification with the given text.
   */
  private fun showNotification(body: String) {
    val intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT
    // with request code 0 means every notification reuses one PendingIntent whose intent is
    // refreshed.
    val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)

    val channelId1 = this@MyFirebaseMessagingService.getString(R.string.default_notification_channel_id)
    val defaultSoundUri =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val notificationBuilder = NotificationCompat.Builder(this@MyFirebaseMessagingService, channelId1)
    notificationBuilder.setSmallIcon(R.drawable.gauge_ic_white_48)
    notificationBuilder.setContentTitle(this.getString(R.string.app_name))
    notificationBuilder.setContentText(body)
    notificationBuilder.setAutoCancel(true)
    notificationBuilder.setSound(defaultSoundUri)
    notificationBuilder.setColor(this.applicationContext.resources.getColor(R.color.colorPrimaryDark))
    // Priority only counts below Android O; from O on, the channel's importance is used instead.
    notificationBuilder.priority = Notification.PRIORITY_HIGH
    notificationBuilder.setContentIntent(pendingIntent)

    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    // Since Android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel1 = CompatHelper.createChannel(
        channelId1, this.applicationContext.resources.getString(R.string.app_name)
      )
      CompatHelper.enableLights(channel1)
      CompatHelper.setLightColor(channel1)
      CompatHelper.enableVibration(channel1)
      // Creating a channel whose id already exists leaves options the user has changed in place,
      // so repeating this for each message only makes sure the channel is there.
      notificationManager.createNotificationChannel(channel1)
    }
    notificationManager.notify(notificationCounter++, notificationBuilder.build())
  }
}
