package com.brirodex.roomtemp.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import appcore.BackgroundContext
import app.settings.MultiplexedHandler
import app.ui.CompatHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import compat.AudioAttributesHelper
import compat.NotificationBuilder
import app.background.MultiTaskHandler
import org.json.JSONException
import parser.PayloadParser
import payload.NotificationPayload
import app.util.AppSettings
import setup.ChannelSetup
import tasks.MainExecutor

@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {

  companion object {
    /**
     * default id -> 0
     */
    const val defaultId = 0
  }

  private var notificationCounter = 0

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    Log.d("fcm", "From: " + remoteMessage.e.getString("from"))

    // Parse the notification payload from the message bundle once
    if (remoteMessage.w == null) {
      val bundle = remoteMessage.e
      if (PayloadParser.hasNotification(bundle)) {
        remoteMessage.w = NotificationPayload(PayloadParser(bundle))
      }
    }
    Log.d("fcm", "Data: " + remoteMessage.w)
    val data = RoomThermometerApp.instance
    val isUserAllowedNotification = AppSettings.getInstance().preferences
      .getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)

    if (isUserAllowedNotification) {
      try {
        if (remoteMessage.w == null) {
          val bundle = remoteMessage.e
          if (PayloadParser.hasNotification(bundle)) {
            remoteMessage.w = NotificationPayload(PayloadParser(bundle))
          }
        }
        val notification = remoteMessage.w
        showNotification(notification?.text.toString())
      } catch (e: JSONException) {
        e.printStackTrace()
      } finally {
        stopSelf()
      }
    }
  }

  override fun onNewToken(mToken: String) {
    try {
      Log.d("Firebase", "device_token: $mToken")
      val instance = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance(BackgroundContext.getDefault())
      }
      // Chain a continuation on the messaging task and listen for its result
      val task = instance.token
      val continuation = MultiplexedHandler(28)
      val executor = MainExecutor.executor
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
    val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)

    val channelId1 = this@MyFirebaseMessagingService.getString(2131820651)
    val defaultSoundUri =
      RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val notificationBuilder = NotificationBuilder(this@MyFirebaseMessagingService, channelId1)
    notificationBuilder.notification.icon = R.drawable.gauge_ic_white_48
    notificationBuilder.contentTitle = NotificationBuilder.limitLength(this.getString(R.string.app_name))
    notificationBuilder.contentText = NotificationBuilder.limitLength(body)
    notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
    val notification = notificationBuilder.notification
    notification.sound = defaultSoundUri
    notification.audioStreamType = -1
    notification.audioAttributes = AudioAttributesHelper.build(
      AudioAttributesHelper.setUsage(
        AudioAttributesHelper.setContentType(
          AudioAttributesHelper.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION
        ), AudioAttributes.USAGE_NOTIFICATION
      )
    )
    notificationBuilder.color = this.applicationContext.resources.getColor(R.color.colorPrimaryDark)
    notificationBuilder.priority = Notification.PRIORITY_HIGH
    notificationBuilder.contentIntent = pendingIntent

    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    // Since Android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ChannelSetup.prepare()
      val channel1 = CompatHelper.createChannel(
        channelId1, this.applicationContext.resources.getString(R.string.app_name)
      )
      CompatHelper.enableLights(channel1)
      CompatHelper.setLightColor(channel1)
      CompatHelper.enableVibration(channel1)
      notificationManager.createNotificationChannel(channel1)
    }
    notificationManager.notify(notificationCounter++, notificationBuilder.build())
  }
}
