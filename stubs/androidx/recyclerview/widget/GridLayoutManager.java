// Stand-in for androidx.recyclerview's GridLayoutManager: items in rows of spanCount.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Always passes VERTICAL and ignores the orientation argument, unlike the library, which
        // lays the grid out in the given orientation.
        super(context, VERTICAL, reverseLayout);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
