package com.brirodex.roomtemp.databinding

import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView

/**
 * Binding of layout hourly_weather_item.
 */
class HourlyWeatherItemBinding(
    val root: MaterialCardView,
    val tempIcon: LottieAnimationView,
    val tvTemperature: AppCompatTextView,
    val tvHour: AppCompatTextView
)
