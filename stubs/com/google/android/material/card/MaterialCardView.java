// Stand-in for material's MaterialCardView: a CardView with a stroke and a checked state.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialCardView extends androidx.cardview.widget.CardView {
    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean checked;
    private int strokeColor;
    private int strokeWidth;

    public void setStrokeColor(int color) {
        strokeColor = color;
        ((android.graphics.drawable.GradientDrawable) getBackground()).setStroke(strokeWidth, color);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        ((android.graphics.drawable.GradientDrawable) getBackground()).setStroke(width, strokeColor);
    }

    /**
     * The flag is always stored here. The real card ignores it unless it is checkable and enabled,
     * and setCheckable does nothing in this stub.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckable(boolean checkable) {
    }
}
