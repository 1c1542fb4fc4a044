/*
 * Runnable for MainActivity whose work is chosen by mode. Mode 0 re-registers the sensor listener
 * and reposts itself on refreshHandler. Any other mode shows a balloon under the info card and
 * wires its button.
 */
package app.ui;

import android.util.Log;
import android.widget.Button;

import app.tooltip.BalloonBuilder;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.Balloon;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.R;

public final class DelayedUiTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public DelayedUiTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity2 = this.activity;
        switch (this.mode) {
            case 0:
                // Re-registers the sensor listener every minute while refreshing is scheduled
                if (!activity2.isWaitingForSensor && activity2.isRefreshScheduled) {
                    activity2.registerSensorListener();
                    // Reposting this same instance keeps the loop going. It stops after the first
                    // run that finds isWaitingForSensor true or isRefreshScheduled false, because
                    // that run returns without reposting.
                    activity2.refreshHandler.postDelayed(this, 60000);
                    Log.d("MainActivity", "handler");
                    return;
                }
                return;
            default:
                Balloon balloon = new BalloonBuilder(0, false).build(activity2, activity2);
                // The button is looked up in the balloon's own content view. If that layout has no
                // balloon_button, the listener call below would fail on null.
                Button button = (Button) balloon.getContentView().findViewById(R.id.balloon_button);
                MaterialCardView view = activity2.binding.infoCard;
                // The show is posted to run after the anchor's pending work. The button listener
                // is attached either way.
                balloon.showAlignBottom(view);
                // GuideClickListener kind 1 receives both this task and the balloon.
                button.setOnClickListener(new GuideClickListener(this, balloon, 1));
                return;
        }
    }
}
