/*
 * Receives the result of an interstitial ad load and writes it back into the activity's shared ad
 * fields. A successful load stores the ad. A failed load clears the stored ad and logs the error's
 * domain, code and message. Both paths clear the activity's loading flag.
 */
package app.ui;

import android.util.Log;

import com.brirodex.roomtemp.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Activity whose interstitialAd and isInterstitialLoading fields this callback overwrites.
     */
    public final MainActivity activity;

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError interstitialAdLoadCallback) {
        final MainActivity activity = this.activity;
        Log.i("MainActivity", interstitialAdLoadCallback.getMessage());
        activity.interstitialAd = null;
        activity.isInterstitialLoading = false;
        Log.d("adView", String.format("domain: %s, code: %d, message: %s", interstitialAdLoadCallback.getDomain(), interstitialAdLoadCallback.getCode(), interstitialAdLoadCallback.getMessage()));
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        final MainActivity activity = this.activity;
        activity.interstitialAd = loadedAd;
        activity.isInterstitialLoading = false;
        Log.i("MainActivity", "onAdLoaded");
    }
}
