/*
 * When the Mobile Ads SDK reports that initialization is done, this posts MainActivityTask step 2
 * to the activity's UI thread. That step loads the interstitial and then queues the banner setup.
 */
package app.ui;

import com.brirodex.roomtemp.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    public AdInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initStep) {
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 2));
    }
}
