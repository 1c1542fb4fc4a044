/*
 * Reacts to the lifecycle of a shown interstitial ad. On dismissal it clears the activity's stored
 * ad, runs the pending action, then starts loading the next ad. A show failure only clears the
 * stored ad, and a successful show is only logged.
 */
package app.ui;

import android.util.Log;

import com.brirodex.roomtemp.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final MainActivity activity;
    public final MainActivityCallbacks callback;

    public FullScreenAdCallback(MainActivity mainActivity, MainActivityCallbacks mainActivityCallbacks) {
        this.activity = mainActivity;
        this.callback = mainActivityCallbacks;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final MainActivity activity = this.activity;
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        callback.runAction();
        activity.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // Unlike dismissal, a failure to show neither runs the pending action nor starts a new
        // load.
        this.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
