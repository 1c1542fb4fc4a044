/*
 * Receives the Mobile Ads SDK's initialization callback and only logs that it finished. The
 * per-adapter status is not read.
 */
package intro;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The onboarding's ad initialization only needs to finish; nothing waits on it.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("OnboardingActivity", "MobileAds initialized");
    }
}
