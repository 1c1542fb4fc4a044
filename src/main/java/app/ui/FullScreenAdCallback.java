package app.ui;

import android.util.Log;

import com.brirodex.roomtemp.MainActivity;

import p2.a_2;
import p2.q_2;

/**
 * Full-screen ad callback tied to one MainActivity. Only a dismissal runs the main action and
 * requests the next ad.
 */
public final class FullScreenAdCallback extends q_2 {

    public final MainActivity activity;
    public final MainActivityCallbacks callback;

    public FullScreenAdCallback(MainActivity mainActivity, MainActivityCallbacks mainActivityCallbacks) {
        this.activity = mainActivity;
        this.callback = mainActivityCallbacks;
    }

    @Override
    public final void a() {
        final MainActivity activity = this.activity;
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        callback.runMainAction();
        activity.loadInterstitialAd();
    }

    @Override
    public final void c(a_2 error) {
        // On a show failure the ad is dropped, but the main action does not run and no new load
        // starts here.
        this.activity.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void f() {
        Log.d("TAG", "The ad was shown.");
    }
}
