/*
 * Two static helpers for window setup: one lets the window draw the system bar backgrounds, and
 * the other lets content extend into display cutouts on the short edges.
 */
package app.edgetoedge

import android.view.Window
import android.view.WindowManager

/**
 * Window setup that needs API 28.
 */
object Api28Impl {
    @JvmStatic
    fun configureWindow(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    @JvmStatic
    fun configureCutout(attrs: WindowManager.LayoutParams) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
