/*
 * Holds already-found views of the manual location screen in one-letter public fields. The
 * constructor copies its twelve arguments in order: a holds predictionList, b holds closeButton,
 * and so on down to k, which holds searchInput.
 */
package com.brirodex.roomtemp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the manual location screen (activity_manual_location).
 */
public final class ActivityManualLocationBinding {
    public final ConstraintLayout root;
    public final RecyclerView a;
    public final ImageView b;
    public final TextView c;
    public final ImageView d;
    public final ProgressBar e;
    public final View f;
    public final CardView g;
    public final RecyclerView h;
    public final ConstraintLayout i;
    public final ProgressBar j;
    public final EditText k;

    /**
     * No lookup or null check happens here; every field is exactly what the caller passed, and
     * root stays separate from the lettered fields.
     */
    public ActivityManualLocationBinding(ConstraintLayout root, RecyclerView predictionList, ImageView closeButton,
                                         TextView doneButton, ImageView editButton, ProgressBar featureProgress,
                                         View divider, CardView locationCard, RecyclerView savedList,
                                         ConstraintLayout layout, ProgressBar progressBar, EditText searchInput) {
        this.root = root;
        this.a = predictionList;
        this.b = closeButton;
        this.c = doneButton;
        this.d = editButton;
        this.e = featureProgress;
        this.f = divider;
        this.g = locationCard;
        this.h = savedList;
        this.i = layout;
        this.j = progressBar;
        this.k = searchInput;
    }

    /**
     * Returns the root ConstraintLayout that was passed first, typed as a View.
     */
    public View getRoot() {
        return root;
    }
}
