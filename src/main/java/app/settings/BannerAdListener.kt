/*
 * A single AdListener class serves the banners of four screens. kind picks which activity owner is
 * cast to, and so which of its placeholder, ad view and container are touched. Both callbacks stop
 * and hide the placeholder first; after that, a load reveals the ad view and a failure hides the
 * ad container. The forecast screen's views are cast from binding fields at each use.
 */
package app.settings

import android.view.View
import android.widget.FrameLayout
import base.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.airqualitymeter.AirQualityMeterActivity
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.setting.SettingV2Activity

/**
 * kind is fixed at construction, so an instance belongs to the banner of one screen.
 */
class BannerAdListener(
    private val owner: BaseActivity,
    private val kind: Int
) : AdListener() {

    /**
     * kind must match owner: 0 settings, 1 main, 2 air quality, any other value weather forecast.
     * A mismatch throws ClassCastException on the cast.
     */
    override fun onAdLoaded() {
        // Every branch stops the shimmer before hiding it, so its animation is not left running on
        // a view that is gone.
        when (kind) {
            0 -> {
                val activity = owner as SettingV2Activity
                // The settings and air quality screens use shimmerLayout, while the main screen's
                // placeholder is adPlaceholder.
                activity.binding.shimmerLayout.stopShimmer()
                // The shimmer is hidden before the ad is shown, so both are never visible
                // together.
                activity.binding.shimmerLayout.setVisibility(View.GONE)
                // adView may be null here and is then skipped; MainActivity's bannerAd is used
                // without a null check.
                activity.adView?.setVisibility(View.VISIBLE)
            }
            1 -> {
                val activity = owner as MainActivity
                activity.binding.adPlaceholder.stopShimmer()
                activity.binding.adPlaceholder.setVisibility(View.GONE)
                activity.bannerAd.setVisibility(View.VISIBLE)
            }
            2 -> {
                val activity = owner as AirQualityMeterActivity
                activity.binding.shimmerLayout.stopShimmer()
                activity.binding.shimmerLayout.setVisibility(View.GONE)
                activity.adView?.setVisibility(View.VISIBLE)
            }
            else -> {
                // Also reached for any kind outside 0 to 2, for example 3 or -1.
                val activity = owner as WeatherForecastActivity
                (activity.binding.h as ShimmerFrameLayout).stopShimmer()
                (activity.binding.h as ShimmerFrameLayout).setVisibility(View.GONE)
                activity.adView?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * On failure the whole ad container is hidden rather than just the shimmer, so no empty ad
     * slot stays on screen. The error itself is not read.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The branches mirror those of onAdLoaded, so adding a screen needs a case in both.
        when (kind) {
            0 -> {
                val activity = owner as SettingV2Activity
                activity.binding.shimmerLayout.stopShimmer()
                activity.binding.shimmerLayout.setVisibility(View.GONE)
                activity.binding.adContainer.setVisibility(View.GONE)
            }
            1 -> {
                val activity = owner as MainActivity
                activity.binding.adPlaceholder.stopShimmer()
                activity.binding.adPlaceholder.setVisibility(View.GONE)
                // On the main screen, adContainer is hidden while bannerAd keeps whatever
                // visibility it had.
                activity.binding.adContainer.setVisibility(View.GONE)
            }
            2 -> {
                val activity = owner as AirQualityMeterActivity
                activity.binding.shimmerLayout.stopShimmer()
                activity.binding.shimmerLayout.setVisibility(View.GONE)
                activity.binding.adContainer.setVisibility(View.GONE)
            }
            else -> {
                // Only this branch casts binding fields; the other screens expose a typed
                // shimmerLayout or adPlaceholder.
                val activity = owner as WeatherForecastActivity
                (activity.binding.h as ShimmerFrameLayout).stopShimmer()
                (activity.binding.h as ShimmerFrameLayout).setVisibility(View.GONE)
                (activity.binding.f as FrameLayout).setVisibility(View.GONE)
            }
        }
    }
}
