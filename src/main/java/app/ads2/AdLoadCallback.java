package app.ads2;

import android.util.Log;

import app.adload.AdLoadCallbackBase;

import com.google.android.gms.internal.ads.v6_2;

import app.ads.AdError;

import java.util.Date;

/**
 * Reports the load result back to the manager that started the request.
 */
public final class AdLoadCallback extends AdLoadCallbackBase {
    public final AppOpenAdManager owner;

    public AdLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override // app.adload.AdLoadCallbackBase
    public final void onAdFailedToLoad(AdError adError) {
        AppOpenAdManager appOpenAdManager = this.owner;
        // Clearing the flag on failure too lets loadAd issue a new request; otherwise it would
        // return early forever.
        appOpenAdManager.isLoadingAd = false;
        appOpenAdManager.appOpenAd = null;
        Log.e("AppOpenManager", "Ad failed to load: " + adError.message);
    }

    @Override // app.adload.AdLoadCallbackBase
    public final void onAdLoaded(Object obj) {
        v6_2 appOpenAd = (v6_2) obj;
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.appOpenAd = appOpenAd;
        appOpenAdManager.isLoadingAd = false;
        // Set with the ad because isAdAvailable treats a zero loadTime as no ad and measures the
        // four-hour expiry from here.
        appOpenAdManager.loadTime = new Date().getTime();
        Log.d("AppOpenManager", "Ad loaded successfully.");
    }
}
