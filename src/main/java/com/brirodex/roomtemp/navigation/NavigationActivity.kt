/*
 * Picks one of two fragments from the destination_key extra of the launching intent and places it
 * in the navigation container.
 */
package com.brirodex.roomtemp.navigation

import android.os.Bundle
import app.wallpaper.ui.WallpaperFragment
import app.widget2.WidgetSettingsFragment
import base.BaseActivity
import com.brirodex.roomtemp.R

/**
 * Hosts the screen named by the extra "destination_key": "wallpaper" the wallpaper picker, any
 * other value the widget screen.
 */
class NavigationActivity : BaseActivity() {

    /**
     * Read once, on first use. A missing extra or a missing extras bundle gives an empty string,
     * which selects the widget screen.
     */
    val destination by lazy {
        intent.extras?.getString("destination_key") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navigation_activity)
        // After a recreate the fragment manager restores the fragment itself. Replacing it again
        // would swap in a fresh fragment and drop its state.
        if (savedInstanceState == null) {
            val fragment = when (destination) {
                "wallpaper" -> WallpaperFragment()
                else -> WidgetSettingsFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.navigation_container, fragment)
                .commit()
        }
    }
}
