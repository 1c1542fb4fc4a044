/*
 * Receives the outcome of an app open ad request and writes it into the owning AppOpenAdManager;
 * both outcomes clear isLoadingAd so the manager can request again.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;

    public AdLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.isLoadingAd = false;
        appOpenAdManager.appOpenAd = null;
        Log.e("AppOpenManager", "Ad failed to load: " + adError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.appOpenAd = appOpenAd;
        appOpenAdManager.isLoadingAd = false;
        // isAdAvailable measures the ad's age from this timestamp; a failed load keeps the old
        // timestamp but nulls the ad, so the null check fails first.
        appOpenAdManager.loadTime = new Date().getTime();
        Log.d("AppOpenManager", "Ad loaded successfully.");
    }
}
