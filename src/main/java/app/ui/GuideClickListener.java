/*
 * Handles the button on a guide tooltip, with the behaviour picked by mode. Mode 0 closes the
 * popup, records in preferences that the guide was shown and starts ad setup. Any other mode
 * closes the popup and builds the next tooltip above the card, then wires that tooltip's button to
 * a new listener in mode 0. The owner is cast differently for each mode. For other modes it is a
 * DelayedUiTask; for mode 0 it is the earlier listener, whose own owner is that task.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import app.tooltip.BalloonBuilder;
import app.util.AppSettings;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.Balloon;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.R;

public final class GuideClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Balloon guide;

    public GuideClickListener(Object obj, Balloon balloon, int mode) {
        this.mode = mode;
        this.owner = obj;
        this.guide = balloon;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Last guide popup: close it, remember that the guide was shown and continue startup.
                guide.dismiss();
                SharedPreferences.Editor editor = AppSettings.getInstance().preferences.edit();
                editor.putBoolean("POPUP_GUIDE_SHOWN", true);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                // Walks up two owners, from the earlier listener to its DelayedUiTask; an owner of
                // any other type throws ClassCastException here.
                final MainActivity activity = ((DelayedUiTask) ((GuideClickListener) owner).owner).activity;
                activity.initAds();
                return;
            default:
                // Close this popup and show the next one above the card.
                guide.dismiss();
                BalloonBuilder balloonBuilder = new BalloonBuilder(0, true);
                final MainActivity activity2 = ((DelayedUiTask) owner).activity;
                Balloon balloon3 = balloonBuilder.build(activity2, activity2);
                AppCompatTextView appCompatTextView = (AppCompatTextView) balloon3.getContentView().findViewById(R.id.balloon_text);
                ((Button) balloon3.getContentView().findViewById(R.id.balloon_button)).setOnClickListener(new GuideClickListener(this, balloon3, 0));
                appCompatTextView.setText(activity2.getString(R.string.guide_balloon_card));
                MaterialCardView materialCardView = activity2.binding.card;
                // The show is posted to the anchor view's queue.
                balloon3.showAlignTop(materialCardView);
                return;
        }
    }
}
