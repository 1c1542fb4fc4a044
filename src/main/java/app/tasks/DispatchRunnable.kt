package app.tasks

import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat as ContextHelper
import androidx.fragment.app.Fragment
import app.settings.OnboardingItemClickListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.airqualitymeter.AirQualityMeterActivity
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import com.brirodex.roomtemp.setting.SettingV2Activity
import intro.AdsInitListener
import kotlinx.coroutines.Job

/**
 * One Runnable serves many small tasks. The type picks the branch, and target is cast to the class
 * that branch expects, so a mismatched pair throws ClassCastException.
 */
class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val activity = target as SettingV2Activity
                try {
                    // 동적 광고 크기 계산
                    val display = activity.getWindowManager().defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    var adWidthPixels = activity.binding.adContainer.width
                    // The width is 0 before the container is laid out, so the screen width is used
                    // instead.
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    // Converts pixels to dp for the adaptive size. For example, 1080 px at density
                    // 2.625 gives 411 dp, with the fraction dropped.
                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adHeight = adSize.getHeightInPixels(activity)

                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                        }
                    activity.adView?.setAdSize(adSize)

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 컨테이너 크기 조정
                    val binding = activity.binding
                    binding.adContainer.layoutParams.height = adHeight
                    // Reassigning the same params object makes the view request a new layout;
                    // changing the height field alone does not.
                    binding.adContainer.layoutParams =
                        binding.adContainer.layoutParams // 레이아웃 업데이트

                    // Shimmer 크기도 조정
                    binding.shimmerLayout.layoutParams.height = adHeight
                    binding.shimmerLayout.layoutParams = binding.shimmerLayout.layoutParams

                    // 광고 영역 추가
                    (activity.binding.adContainer)
                        .addView(activity.adView)

                    activity.binding.shimmerLayout.startShimmer()
                    activity.binding.shimmerLayout.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    // The listener is set before loadAd so no load event is missed.
                    activity.adView
                        ?.setAdListener(
                            OnboardingItemClickListener(
                                activity,
                                0,
                            ),
                        )
                    activity.adView?.loadAd(request)
                } catch (e: Exception) {
                    // Any exception hides the shimmer. An ad view added before the failure stays
                    // in the container.
                    activity.binding.shimmerLayout.visibility = View.GONE
                }
            }

            3 -> {
                val view = target as View
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ContextHelper
                    .getSystemService(
                        view.getContext(),
                        InputMethodManager::class.java,
                    )?.showSoftInput(view, 1)
            }

            10 -> {
                // A null target is allowed, and cancel is then skipped.
                val job = target as Job?
                job?.cancel()
            }

            16 -> {
                val activity = target as AirQualityMeterActivity
                try {
                    // 화면 크기에 따른 적응형 광고 크기 계산
                    val display = activity.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    var adWidthPixels = activity.binding.adContainer.width
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    // Same pixel-to-dp conversion as above, with the screen width used while the
                    // container width is 0.
                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adHeight = adSize.getHeightInPixels(activity)

                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000") // 광고 뷰를 생성
                        }
                    activity.adView?.setAdSize(adSize) // 광고 사이즈를 설정

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 크기에 맞춰 컨테이너 크기 조정
                    val binding = activity.binding
                    binding.adContainer.layoutParams.height = adHeight
                    // Reassigning the params makes the container pick up the new height.
                    binding.adContainer.layoutParams = binding.adContainer.layoutParams

                    // Shimmer 크기도 조정
                    binding.shimmerLayout.layoutParams.height = adHeight
                    binding.shimmerLayout.layoutParams = binding.shimmerLayout.layoutParams

                    // 광고 영역 추가
                    (activity.binding.adContainer)
                        .addView(activity.adView)

                    activity.binding.shimmerLayout.startShimmer()
                    activity.binding.shimmerLayout.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    activity.adView?.setAdListener(OnboardingItemClickListener(activity, 2))
                    activity.adView?.loadAd(request) // 광고 로드

                } catch (e: Exception) {
                    activity.binding.shimmerLayout.visibility = View.GONE
                    // 오류 시 셔머 숨김
                }
            }

            19 -> {
                val activity = target as WeatherForecastActivity
                try {
                    // 화면 크기에 따른 적응형 광고 크기 계산
                    val display = activity.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    val binding = activity.binding
                    val adContainer = binding.f as FrameLayout
                    var adWidthPixels = adContainer.width
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels
                    }

                    // Same pixel-to-dp conversion as above, with the screen width used while the
                    // container width is 0.
                    val adWidth = (adWidthPixels / density).toInt()

                    // AdSize 생성
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    val adHeight = adSize.getHeightInPixels(activity)

                    activity.adView =
                        AdView(activity).apply {
                            setAdUnitId("ca-app-pub-0000000000000000/0000000000") // 광고 뷰를 생성
                        }
                    activity.adView?.setAdSize(adSize) // 광고 사이즈를 설정

                    activity.adView?.visibility = View.INVISIBLE

                    // 광고 크기에 맞춰 컨테이너 크기 조정
                    adContainer.layoutParams.height = adHeight
                    adContainer.layoutParams = adContainer.layoutParams

                    // Shimmer 크기도 조정
                    val panAd = binding.h as ShimmerFrameLayout
                    panAd.layoutParams.height = adHeight
                    panAd.layoutParams = panAd.layoutParams

                    // 광고 영역 추가
                    adContainer.addView(activity.adView)

                    panAd.startShimmer()
                    panAd.visibility = View.VISIBLE

                    val builder = AdRequest.Builder()
                    val request = builder.build()

                    activity.adView?.setAdListener(OnboardingItemClickListener(activity, 3))
                    activity.adView?.loadAd(request) // 광고 로드

                } catch (e: Exception) {
                    // 오류 시 셔머 숨김
                    val panAd = activity.binding.h as ShimmerFrameLayout
                    // Any exception hides the shimmer. An ad view added before the failure stays
                    // in the container.
                    panAd.visibility = View.GONE
                }
            }

            21 -> {
                val fragment = target as Fragment
                val intent =
                    Intent(
                        fragment.requireActivity(),
                        MainActivity::class.java,
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Throws IllegalStateException when the fragment is detached, before any activity
                // is started.
                fragment.startActivity(intent)
                // The hosting activity finishes only after the start request has been made.
                fragment
                    .requireActivity()
                    .finish()
            }

            22 -> {
                val activity = target as OnboardingActivity

                val listener = AdsInitListener()
                MobileAds.initialize(
                    activity,
                    listener,
                )
            }
        }
    }
}
