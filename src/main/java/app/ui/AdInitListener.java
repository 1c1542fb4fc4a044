package app.ui;

import app.adinit.InitCompleteListener;
import app.adinit.InitStatus;
import com.brirodex.roomtemp.MainActivity;

/**
 * Runs when ad initialization completes. Step 2 touches views, so it is moved onto the UI thread.
 */
public final class AdInitListener implements InitCompleteListener {
    public final MainActivity activity;

    public AdInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onInitComplete(InitStatus initStep) {
        int i = MainActivity.INITIAL_STATE;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 2));
    }
}
