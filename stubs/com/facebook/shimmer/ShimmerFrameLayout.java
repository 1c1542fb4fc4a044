// Stand-in for Facebook's ShimmerFrameLayout: a FrameLayout that records whether its shimmer runs.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;

public class ShimmerFrameLayout extends android.widget.FrameLayout {
    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean started;

    /**
     * Only sets a flag and nothing is drawn, whereas Facebook's layout animates a shimmer over its
     * children.
     */
    public void startShimmer() {
        started = true;
    }

    public void stopShimmer() {
        started = false;
    }

    public boolean isShimmerStarted() {
        return started;
    }

    public void hideShimmer() {
        started = false;
    }
}
