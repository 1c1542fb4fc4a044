/*
 * Holds the views of one saved-location row in one-letter fields; a holds the root passed first
 * and is what getRoot returns.
 */
package com.brirodex.roomtemp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a saved-location row (recyclerview_item).
 */
public final class RecyclerviewItemBinding {
    public final ConstraintLayout a;
    public final TextView b;
    public final TextView c;
    public final CardView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final CardView i;

    /**
     * Fields b to i take the remaining arguments in order. d (cardView) and i (closeBtn) are both
     * CardViews, so swapping those two arguments still compiles.
     */
    public RecyclerviewItemBinding(ConstraintLayout root, TextView weatherPhrase, TextView highTemp, CardView cardView,
                                   TextView locationCity, TextView locationName, TextView lowTemp,
                                   TextView upperLowerTemp, CardView closeBtn) {
        this.a = root;
        this.b = weatherPhrase;
        this.c = highTemp;
        this.d = cardView;
        this.e = locationCity;
        this.f = locationName;
        this.g = lowTemp;
        this.h = upperLowerTemp;
        this.i = closeBtn;
    }

    public View getRoot() {
        return a;
    }
}
