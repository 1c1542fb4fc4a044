/*
 * Pads a view by its window insets and then consumes them. Mode 0 sets only the top padding and
 * keeps the other sides, while any other mode replaces all four. The mask always includes the
 * system bars and adds the display cutout when the flags ask for it.
 */
package app.edgetoedge

import android.view.View
import android.view.WindowInsets

class PaddingInsetsListener : View.OnApplyWindowInsetsListener {
    @JvmField
    val config: SystemInsetsFlags
    @JvmField
    val mode: Int

    constructor(config: SystemInsetsFlags, mode: Int) {
        this.mode = mode
        this.config = config
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // 7 = system bars, 135 = system bars and display cutout
        val sys = if (config.includeDisplayCutout) 135 else 7
        val mask = if (sys == 0) 7 else sys
        when (mode) {
            0 -> {
                val systemInsets = insets.getInsets(mask)
                view.setPadding(view.paddingLeft, systemInsets.top, view.paddingRight, view.paddingBottom)
            }
            else -> {
                val systemInsets = insets.getInsets(mask)
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
            }
        }
        // Returning CONSUMED keeps the insets from reaching child views, so nested views do not
        // pad a second time.
        return WindowInsets.CONSUMED
    }
}
