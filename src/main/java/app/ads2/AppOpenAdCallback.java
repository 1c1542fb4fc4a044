/*
 * Full-screen callback that writes back into its AppOpenAdManager owner: on dismissal or a failed
 * show it clears owner.appOpenAd and the isShowingAd flag before calling owner.loadAd, so loadAd
 * runs with the spent ad already dropped.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ends the app-open ad: once it is closed or could not show, it is dropped and the next one is
 * requested.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenAdManager owner;

    public AppOpenAdCallback(AppOpenAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.appOpenAd = null;
        // isShowingAd is static, so this reset holds for every manager instance.
        AppOpenAdManager.isShowingAd = false;
        owner.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.e("AppOpenManager", "Ad failed to show: " + error.getMessage());
        owner.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        owner.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenManager", "Ad showed.");
    }
}
