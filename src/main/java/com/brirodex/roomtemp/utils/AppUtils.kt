/*
 * Stateless helpers shared by the screens: applying the stored language to a context, applying the
 * stored theme mode, checking connectivity, converting Kelvin, opening the store page and showing
 * the enjoy-the-app prompt. The language and theme helpers read the same shared preferences, the
 * first directly by file name and the second through AppSettings.
 */
package com.brirodex.roomtemp.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.feedback.EnjoyAppDialogFragment
import app.ui.MainActivityCallbacks
import app.util.AppSettings
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.RoomThermometerApp
import java.util.Locale

/**
 * Helpers the screens share.
 */
object AppUtils {
    /** A context whose configuration carries the language the user chose. */
    @JvmStatic
    fun wrapLocale(context: Context): Context {
        // Reads the preference file directly. With no stored language the context comes back
        // unchanged.
        val language = context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE)
            .getString("APP_LANGUAGE_CODE_KEY", null) ?: return context
        val locale = Locale.forLanguageTag(language)
        // This also changes the process-wide default locale, which the date formats in
        // ForecastUtils follow.
        Locale.setDefault(locale)
        // Copies the current configuration so that only the locale differs.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** Applies the stored theme mode: 0 light, 1 dark, 2 as the system. */
    @JvmStatic
    fun applyThemeMode() {
        // An unset key reads as 2, which follows the system setting.
        val mode = when (AppSettings.getInstance().preferences.getInt("THEME_MODE_CODE_KEY", 2)) {
            0 -> UiModeManager.MODE_NIGHT_NO
            1 -> UiModeManager.MODE_NIGHT_YES
            else -> UiModeManager.MODE_NIGHT_AUTO
        }
        val manager = RoomThermometerApp.instance.getSystemService(UiModeManager::class.java)
        // When the service is unavailable, nothing changes.
        manager?.setApplicationNightMode(mode)
    }

    /** Whether a network with internet access is up. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no connected network there are no capabilities to read, so the answer is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // This checks the capability the network declares, not that traffic actually gets through.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Kelvin to degrees Fahrenheit. */
    @JvmStatic
    fun kelvinToFahrenheit(kelvin: Double): Double = (kelvin - 273.15) * 9.0 / 5.0 + 32.0

    /** Opens the app's store page, in the store app when there is one. */
    @JvmStatic
    fun openStorePage(activity: Activity) {
        // The market scheme opens the store app. When no app handles it, the same listing opens as
        // a web page.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }

    /** Asks whether the user enjoys the app; the answer goes to the main screen's feedback choice. */
    @JvmStatic
    fun showReviewPrompt(activity: Activity) {
        val prompt = EnjoyAppDialogFragment()
        // The cast requires a MainActivity; any other activity makes it throw.
        prompt.listener = MainActivityCallbacks(activity as MainActivity, 7)
        prompt.show(activity.supportFragmentManager, "AppReviewDialogFragment")
    }
}
