package com.brirodex.roomtemp.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

/**
 * Binding of layout weather_forecast.
 */
class WeatherForecastBinding(
    val root: ConstraintLayout,
    val a: AppCompatImageView,
    val b: MaterialCardView,
    val c: RecyclerView,
    val d: ShimmerFrameLayout,
    val e: AppCompatTextView,
    val f: FrameLayout,
    val g: ConstraintLayout,
    val h: ShimmerFrameLayout,
    val i: LinearLayout,
    val j: RecyclerView,
    val k: FrameLayout,
    val l: ShimmerFrameLayout,
    val m: AppCompatTextView,
    val n: AppCompatTextView,
    val o: AppCompatTextView,
    val p: ConstraintLayout,
    val q: ShimmerFrameLayout,
    val r: LottieAnimationView
)
