// Stand-in for androidx.cardview's CardView: a FrameLayout with a rounded background.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends android.widget.FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();

    {
        card.setColor(0xFFFFFFFF);
        // A fixed white card with 12 px corners; XML card attributes are ignored, unlike androidx,
        // which reads them.
        card.setCornerRadius(12f);
        setBackground(card);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
    }

    public void setCardBackgroundColor(android.content.res.ColorStateList color) {
        card.setColor(color);
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
