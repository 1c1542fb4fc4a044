package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.async.BalloonShowTask;
import app.balloon.Balloon;
import app.balloon.BalloonAlignment;
import app.balloon.BalloonAnchor;
import app.tooltip.BalloonBuilder;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.radius.RadiusLayout;
import com.brirodex.roomtemp.MainActivity;

/**
 * Mode 0 is the repeating sensor refresh. Every other mode shows the info-card balloon.
 */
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
                    // Reposting this same runnable keeps the loop going. The loop ends on the
                    // first run that finds isWaitingForSensor true or isRefreshScheduled false.
                    activity2.refreshHandler.postDelayed(this, 60000);
                    int i = MainActivity.INITIAL_STATE;
                    Log.d("MainActivity", "handler");
                    return;
                }
                return;
            default:
                Balloon balloon = new BalloonBuilder(0, false).build(activity2, activity2);
                Button button = (Button) ((RadiusLayout) balloon.binding.card).findViewById(2131297024);
                MaterialCardView view = activity2.binding.infoCard;
                BalloonAnchor balloonAnchor = new BalloonAnchor(view, BalloonAlignment.BOTTOM);
                View root = balloonAnchor.anchorView;
                // The balloon is shown only if it can appear on the anchor. The show is posted to
                // run after the anchor's pending work. The button listener is attached either way.
                if (balloon.canShow(root)) {
                    root.post(new BalloonShowTask(balloon, root, balloonAnchor, 5));
                }
                button.setOnClickListener(new BalloonClickListener(this, balloon, 1));
                return;
        }
    }
}
