package app.ui;

import android.util.Log;

import com.brirodex.roomtemp.MainActivity;

import B2.a_2;
import B2.b_2;
import p2.j;

/**
 * Ad load result handler. Both outcomes reset isInterstitialLoading to false, and only a
 * successful load stores an ad.
 */
public final class AdLoadCallback extends b_2 {

    public final MainActivity activity;

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(j interstitialAdLoadCallback) {
        final MainActivity activity = this.activity;
        int initialState = MainActivity.INITIAL_STATE;
        Log.i("MainActivity", interstitialAdLoadCallback.b);
        // Clears any earlier ad, so after a failed load interstitialAd is always null.
        activity.interstitialAd = null;
        activity.isInterstitialLoading = false;
        Log.d("adView", String.format("domain: %s, code: %d, message: %s", interstitialAdLoadCallback.c, interstitialAdLoadCallback.a, interstitialAdLoadCallback.b));
    }

    @Override
    public final void e(Object obj) {
        // Assumes the loader passes an a_2. Any other type throws ClassCastException before any
        // state changes.
        a_2 loadedAd = (a_2) obj;
        final MainActivity activity = this.activity;
        activity.interstitialAd = loadedAd;
        activity.isInterstitialLoading = false;
        int initialState = MainActivity.INITIAL_STATE;
        Log.i("MainActivity", "onAdLoaded");
    }
}
