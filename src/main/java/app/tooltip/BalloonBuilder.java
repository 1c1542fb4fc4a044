/*
 * build picks the layout from withText alone and ties each balloon to owner's lifecycle, so the
 * library can dismiss it when that lifecycle ends. Every call returns a new Balloon.
 */
package app.tooltip;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.brirodex.roomtemp.R;
import com.skydoves.balloon.Balloon;

/**
 * Builds the main screen's guide balloons: the first has only its button, the second a text and a
 * button.
 */
public final class BalloonBuilder {
    public final int kind;
    public final boolean withText;

    public BalloonBuilder(int kind, boolean withText) {
        this.kind = kind;
        this.withText = withText;
    }

    public Balloon build(Context context, LifecycleOwner owner) {
        return new Balloon.Builder(context)
                .setLayout(withText ? R.layout.guide_balloon_text : R.layout.guide_balloon)
                .setLifecycleOwner(owner)
                .build();
    }
}
