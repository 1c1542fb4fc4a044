// Stand-in for androidx.core's WindowInsetsControllerCompat: hides the system bars and sets their icon appearance through the framework.
package insets

import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import keyboard.DecorViewHelper

open class BarsController {
    /** 0: the window's system-UI flags, 1: the framework's WindowInsetsController. */
    val type: Int
    val controller: Any?
    var window: Window? = null
    private val helper: DecorViewHelper

    constructor(controller: WindowInsetsController?, helper: DecorViewHelper) {
        this.type = 1
        this.controller = controller
        this.helper = helper
    }

    constructor(window: Window, helper: DecorViewHelper) {
        this.type = 0
        this.controller = null
        this.window = window
        this.helper = helper
    }

    fun hide(types: Int) {
        if (type == 1) {
            (controller as WindowInsetsController).hide(types)
            return
        }
        var flags = 0
        // Only status (1) and navigation (2) bars map to flags here; androidx's compat controller
        // also hides the keyboard for the IME type.
        if (types and 1 != 0) flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (types and 2 != 0) flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        setSystemUiFlag(flags)
    }

    fun setSystemUiFlag(flag: Int) {
        helper.view.systemUiVisibility = helper.view.systemUiVisibility or flag
    }

    fun clearSystemUiFlag(flag: Int) {
        helper.view.systemUiVisibility = helper.view.systemUiVisibility and flag.inv()
    }

    fun setAppearanceLightStatusBars(light: Boolean) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
    }

    fun setAppearanceLightNavigationBars(light: Boolean) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
    }

    private fun setAppearance(appearance: Int, flag: Int, light: Boolean) {
        if (type == 1) {
            (controller as WindowInsetsController).setSystemBarsAppearance(if (light) appearance else 0, appearance)
        } else if (light) {
            // Sets only the UI flag; androidx also clears the window's translucent-bar flag and
            // sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            setSystemUiFlag(flag)
        } else {
            clearSystemUiFlag(flag)
        }
    }
}

class BarsControllerApi26(window: Window, helper: DecorViewHelper) : BarsController(window, helper)
