package com.google.android.gms.internal.measurement

import com.airbnb.lottie.LottieAnimationView
import com.brirodex.roomtemp.R

/**
 * Weather icon animations.
 */
object u1_2 {
    /** Plays the animation for an OpenWeatherMap icon code such as "01d". */
    @JvmStatic
    fun m(view: LottieAnimationView, iconCode: String) {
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
        view.playAnimation()
    }
}
