package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import app.guide.BalloonBuilder;
import app.util.AppSettings;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.balloon.radius.RadiusLayout;
import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.RoomThermometerApp;

import P4.h_2;
import Z4.n_2;
import Z4.o_2;
import Z4.t_2;
import u4.c_2;

/**
 * Click handler for the chain of guide balloons. Mode 0 finishes the guide and any other mode
 * replaces the current balloon with the next one.
 */
public final class GuideClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final n_2 guide;

    public GuideClickListener(Object obj, n_2 balloon, int mode) {
        this.mode = mode;
        this.owner = obj;
        this.guide = balloon;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Last guide popup: close it, remember that the guide was shown and continue startup.
                guide.f();
                RoomThermometerApp application = RoomThermometerApp.instance;
                SharedPreferences.Editor editor = ((SharedPreferences) AppSettings.get().preferences).edit();
                editor.putBoolean("POPUP_GUIDE_SHOWN", true);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the flag is visible to later reads in this process.
                editor.apply();
                // In mode 0 the owner is the GuideClickListener created on the other branch, and
                // that listener's owner is a DelayedUiTask. Any other owner makes this double cast
                // throw ClassCastException.
                final MainActivity activity = ((DelayedUiTask) ((GuideClickListener) owner).owner).activity;
                int initialState = MainActivity.INITIAL_STATE;
                activity.initAds();
                return;
            default:
                // Close this popup and show the next one above the card.
                guide.f();
                BalloonBuilder balloonBuilder = new BalloonBuilder(0, true);
                // In non-zero modes the owner must itself be a DelayedUiTask.
                final MainActivity activity2 = ((DelayedUiTask) owner).activity;
                n_2 balloon3 = balloonBuilder.build(activity2, activity2);
                final c_2 binding = balloon3.x;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ((RadiusLayout) binding.y).findViewById(2131297088);
                ((Button) ((RadiusLayout) binding.y).findViewById(2131297024)).setOnClickListener(new GuideClickListener(this, balloon3, 0));
                appCompatTextView.setText(activity2.getString(2131820934));
                MaterialCardView materialCardView = activity2.binding.card;
                t_2 anchor = new t_2(materialCardView, o_2.TOP);
                View view3 = anchor.a;
                // The show is posted to the anchor view's queue only when c returns true for that
                // view. Otherwise the click ends with the old balloon closed and no new one shown.
                if (balloon3.c(view3)) {
                    view3.post(new h_2(balloon3, view3, anchor, 5));
                    return;
                }
                return;
        }
    }
}
