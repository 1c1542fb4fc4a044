/*
 * Three independent helpers. One picks and plays a weather animation from an icon code. Another
 * sends the notification service its new unit or stops it. The third fetches a picture as a bitmap
 * through Glide and passes it to a callback.
 */
package com.brirodex.roomtemp.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util.AppSettings
import com.airbnb.lottie.LottieAnimationView
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.services.CustomNotificationService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Weather icon animations, the notification service's unit and stop calls, and the wallpaper preview load.
 */
object UiUtils {
    /** Plays the animation for an OpenWeatherMap icon code such as "01d". */
    @JvmStatic
    fun playWeatherAnimation(view: LottieAnimationView, iconCode: String) {
        // Only the first two characters pick the clip, and the day or night suffix matters only
        // for clear sky. For example "10n" plays rain and "01n" plays clear night. An unknown code
        // falls back to clear day.
        val animation = when (iconCode.take(2)) {
            "01" -> if (iconCode.endsWith("n")) R.raw.weather_clear_night else R.raw.weather_clear_day
            "02" -> R.raw.weather_partly_cloudy
            "03", "04" -> R.raw.weather_cloudy
            "09", "10" -> R.raw.weather_rain
            "11" -> R.raw.weather_thunderstorm
            "13" -> R.raw.weather_snow
            "50" -> R.raw.weather_mist
            else -> R.raw.weather_clear_day
        }
        view.setAnimation(animation)
        // The clip is set first so that the new animation plays rather than the previous one.
        view.playAnimation()
    }

    /** Tells the weather notification service that the temperature unit changed. */
    @JvmStatic
    fun updateNotificationUnit(context: Context) {
        val intent = Intent(context, CustomNotificationService::class.java)
        intent.action = "CUSTOM_NOTIFICATION_UPDATE_UNIT"
        // The unit is read when this runs, so call it after the new unit has been stored.
        intent.putExtra("unit", AppSettings.getInstance().getTempUnit())
        // The action set above tells the service which request this is.
        context.startService(intent)
    }

    /** Stops the weather notification service, which also cancels its hourly work. */
    @JvmStatic
    fun stopNotificationService(context: Context) {
        context.stopService(Intent(context, CustomNotificationService::class.java))
    }

    /** Loads the picture at url and hands the bitmap, or null on failure, to callback. */
    @JvmStatic
    fun loadBitmap(view: ImageView, url: String, callback: (Any?) -> Unit) {
        // Glide ties the request to the view's lifecycle and calls the target on the main thread.
        Glide.with(view).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)
            // A failure passes null, so callers must handle null as well as a Bitmap.
            override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)
            // Clearing calls nothing, so the callback runs at most once per load.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
