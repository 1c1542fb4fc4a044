package app.edgetoedge

import R.o_2
import R.r0_2
import android.view.View

class PaddingInsetsListener : o_2 {
    @JvmField
    val config: SystemInsetsFlags
    @JvmField
    val mode: Int

    constructor(config: SystemInsetsFlags, mode: Int) {
        this.mode = mode
        this.config = config
    }

    /**
     * Mode 0 replaces only the top padding with the inset; any other mode replaces all four
     * paddings with the insets.
     */
    override fun h(view: View, insets: r0_2): r0_2 {
        // 7 = system bars, 135 = system bars and display cutout
        val sys = if (config.includeDisplayCutout) 135 else 7
        val mask = if (sys == 0) 7 else sys
        when (mode) {
            0 -> {
                val systemInsets = insets.a.f(mask)
                view.setPadding(view.paddingLeft, systemInsets.b, view.paddingRight, view.paddingBottom)
            }
            else -> {
                val systemInsets = insets.a.f(mask)
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, systemInsets.d)
            }
        }
        return r0_2.b
    }
}
