package com.google.android.gms.internal.ads

import android.view.View
import com.google.android.material.card.MaterialCardView

/**
 * Binding of layout hourly_weather_item: x the icon, y the temperature, z the hour.
 */
class gd(
    val root: MaterialCardView,
    val x: View,
    val y: View,
    val z: View,
    val kind: Int,
    val attached: Boolean
)
