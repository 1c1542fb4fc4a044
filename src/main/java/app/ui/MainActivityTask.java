/*
 * Runs one MainActivity step chosen by step. Step 0 opens the forecast and step 1 starts Mobile
 * Ads initialization. Step 2 loads the interstitial and posts step 3 to the ad container, and any
 * other value builds and loads the anchored adaptive banner. Steps chain: the AdInitListener from
 * step 1 posts step 2 on the UI thread once the SDK finishes, and step 2 then posts step 3.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import app.settings.BannerAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brirodex.roomtemp.MainActivity;

public final class MainActivityTask implements Runnable {
    public final int step;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.step) {
            case 0:
                activity.openWeatherForecast();
                return;
            case 1:
                MobileAds.initialize(activity.getApplicationContext(), new AdInitListener(activity));
                return;
            case 2:
                activity.loadInterstitialAd();
                // Posting to the container queues step 3 on the UI thread behind work already
                // queued there. The banner code still copes with a width of 0.
                activity.binding.adContainer.post(new MainActivityTask(activity, 3));
                return;
            default:
                // Builds an adaptive banner sized to the container, falling back to the screen width
                try {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float scaleDensity = outMetrics.density;
                    float containerWidth = activity.binding.adContainer.getWidth();
                    // The width in dp is the container's pixels, or the screen's pixels when the
                    // container reports 0, divided by density. For example, a 1080 px container at
                    // density 2.75 gives (int) 392.7 = 392 dp.
                    int adWidth = (int) ((containerWidth == 0.0f ? (float) outMetrics.widthPixels : containerWidth) / scaleDensity);
                    AdSize mGoogleAnchoredAdaptiveValue = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
                    // Both the container and the placeholder are sized to the banner's pixel
                    // height below, so the space is reserved before any ad loads.
                    int adHeight = mGoogleAnchoredAdaptiveValue.getHeightInPixels(activity);
                    activity.bannerAd = new AdView(activity);
                    activity.bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    activity.bannerAd.setAdSize(mGoogleAnchoredAdaptiveValue);
                    // 4 is View.INVISIBLE, so the banner keeps its space while the shimmer
                    // placeholder shows. BannerAdListener kind 1 receives the load callbacks.
                    activity.bannerAd.setVisibility(4);
                    ViewGroup.LayoutParams frameLayoutParams = activity.binding.adContainer.getLayoutParams();
                    frameLayoutParams.height = adHeight;
                    activity.binding.adContainer.setLayoutParams(frameLayoutParams);
                    ViewGroup.LayoutParams linearLayoutParams = activity.binding.adPlaceholder.getLayoutParams();
                    linearLayoutParams.height = adHeight;
                    activity.binding.adPlaceholder.setLayoutParams(linearLayoutParams);
                    activity.binding.adContainer.addView(activity.bannerAd);
                    activity.binding.adPlaceholder.startShimmer();
                    activity.binding.adPlaceholder.setVisibility(0);
                    AdRequest.Builder dispatcher = new AdRequest.Builder();
                    AdRequest adRequest = dispatcher.build();
                    activity.bannerAd.setAdListener(new BannerAdListener(activity, 1));
                    activity.bannerAd.loadAd(adRequest);
                    return;
                } catch (Exception e) {
                    activity.binding.adContainer.removeAllViews();
                    activity.binding.adContainer.setVisibility(8);
                    return;
                }
        }
    }
}
