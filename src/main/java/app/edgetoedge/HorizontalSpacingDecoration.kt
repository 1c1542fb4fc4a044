package app.edgetoedge

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Items on the ends get 0 on their outer side and 16 px toward their neighbours. For 3 items:
 * first (0, 16), middle (16, 16), last (16, 0).
 */
class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no holder yields -1. It gets the middle spacing, or takes the last-item
        // branch when state.itemCount is 0.
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            // First item
            outRect.left = 0
            outRect.right = if (itemPosition == state.itemCount - 1) 0 else 16  // if single item, no right padding
        } else if (itemPosition == state.itemCount - 1) {
            // Last item
            outRect.right = 0
            outRect.left = if (itemPosition == 0) 0 else 16  // if single item, no left padding
        } else {
            // Middle items
            outRect.left = 16
            outRect.right = 16
        }
    }
}
