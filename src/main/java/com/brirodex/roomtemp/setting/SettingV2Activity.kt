/*
 * In onCreate it reads the stored units, time format, notification flag and theme from AppSettings
 * and shows them. It then wires every row, toggle and switch to a handler object that receives
 * this activity and an option number. The public setters each store a value in preferences and
 * refresh its label. Apart from updateThemeLabel, nothing in this class calls them, so they serve
 * as entry points from outside. Three result launchers are registered at construction. A back
 * press runs finishWithResult, which returns the wind, pressure, temperature and time settings to
 * the caller.
 */
package com.brirodex.roomtemp.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.settings.ActionInvoker
import app.settings.CheckedChangeHandler
import app.settings.SettingCallbacks
import app.settings.SettingItemClickListener
import app.settings.UnitFormatToggleListener
import app.tasks.DispatchRunnable
import app.util.AppSettings
import base.BaseActivity
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.services.CustomNotificationService
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import databinding.SettingV2Binding
import java.util.Locale
import toggle.OnToggleListener

/**
 * The settings screen: units, time format, notification, theme, calibration and the rows that open
 * the other screens. It closes with the chosen units as its result.
 */
class SettingV2Activity : BaseActivity() {
    /**
     * Set first in onCreate. Every later method reaches the views through it.
     */
    lateinit var binding: SettingV2Binding
    /**
     * Created in onCreate for in-app review, and null before that.
     */
    var manager: ReviewManager? = null
    var adView: AdView? = null

    /**
     * Comes from saved state first, then from the extra of the launching intent, then 0.
     */
    var calibrationDefaultTemp = 0f
    /**
     * Read from AppSettings in onCreate and returned by finishWithResult.
     */
    lateinit var tempUnit: String
    var isCelsius = true
    /**
     * 12 checks the 12-hour button. Any other value, including the default 0, checks the 24-hour
     * button.
     */
    var timeFormat = 0
    /**
     * These defaults stay when preferences hold no value for the key.
     */
    var windSpeedUnit = "km/h"
    var airPressureUnit = "mbar"
    var isPremium = false

    /**
     * ActionInvoker mode 0 computes it on first read, which happens when onCreate fills the
     * location label. The value is kept for the life of the activity.
     */
    val cityName: String by lazy(ActionInvoker(0, this) as () -> String)

    /**
     * Registered during construction, because registerForActivityResult must run before STARTED.
     * Each launcher's result goes to SettingCallbacks with its own mode.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingCallbacks(2, this))
    val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingCallbacks(1, this))
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), SettingCallbacks(0, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        val settings = AppSettings.getInstance()
        val preferences = settings.preferences
        isPremium = settings.isPremium()
        tempUnit = settings.getTempUnit()
        // A recreate (theme change) keeps the converted calibration start value.
        calibrationDefaultTemp = savedInstanceState?.getFloat("CALIBRATION_DEFAULT_TEMP")
            ?: intent.getFloatExtra("CALIBRATION_DEFAULT_TEMP", 0f)
        // Saved state wins over the stored unit. Otherwise only "F" or "f" means Fahrenheit: "C"
        // gives true and "f" gives false.
        isCelsius = savedInstanceState?.getBoolean("IS_CELSIUS") ?: !tempUnit.equals("F", ignoreCase = true)
        timeFormat = preferences.getInt("TIME_FORMAT_CODE_KEY", 0)
        windSpeedUnit = preferences.getString("WIND_SPEED_CODE_KEY", null) ?: windSpeedUnit
        airPressureUnit = preferences.getString("AIR_PRESSURE_CODE_KEY", null) ?: airPressureUnit
        manager = ReviewManagerFactory.create(this)

        // A row's position in this list is the option number its SettingItemClickListener
        // receives, from 0 for the FAQ row to 13 for the theme row. Reordering the list changes
        // which action a row runs.
        listOf(
            binding.faqRow, binding.windSpeedRow, binding.airPressureRow, binding.languageRow,
            binding.locationRow, binding.rateRow, binding.feedbackRow, binding.privacyRow,
            binding.calibrationRow, binding.premiumRow, binding.shareRow, binding.wallpaperRow,
            binding.widgetsRow, binding.themeRow
        ).forEachIndexed { option, row -> row.setOnClickListener(SettingItemClickListener(option, this)) }
        // 14 continues the row numbering.
        binding.backButton.setOnClickListener(SettingItemClickListener(14, this))

        bindToggle(UnitFormatToggleListener(0, this), binding.celsiusButton, binding.fahrenheitButton, isCelsius)
        // A stored 0 or 24 leaves the 24-hour button as the checked one.
        bindToggle(UnitFormatToggleListener(1, this), binding.hour12Button, binding.hour24Button, timeFormat == 12)

        binding.notificationSwitch.isChecked =
            preferences.getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)
        // The listener is attached after isChecked is set, so restoring the stored state does not
        // fire CheckedChangeHandler.
        binding.notificationSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))

        binding.windSpeedValue.text = windSpeedUnit
        binding.airPressureValue.text = airPressureUnit
        binding.locationValue.text = cityName
        updateThemeLabel()

        // Premium users get no ad space. For others, DispatchRunnable mode 1 runs from the view's
        // message queue after onCreate returns.
        if (isPremium) {
            binding.adContainer.visibility = View.GONE
        } else {
            binding.adContainer.post(DispatchRunnable(1, this))
        }
    }

    /**
     * Runs on every return to this screen, so the label follows a language chosen elsewhere in the
     * meantime.
     */
    override fun onResume() {
        super.onResume()
        val language = Locale.forLanguageTag(AppSettings.getInstance().getLanguageCode())
        // The name is shown in its own language: a code of "de" shows "Deutsch".
        binding.languageValue.text = language.getDisplayLanguage(language)
    }

    /**
     * Keeps the calibration start value and the unit choice across a recreate. onCreate reads them
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("CALIBRATION_DEFAULT_TEMP", calibrationDefaultTemp)
        outState.putBoolean("IS_CELSIUS", isCelsius)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        finishWithResult()
        super.onBackPressed()
    }

    // The two buttons act as one toggle: a tap unchecks the other button, then checks its own.
    private fun bindToggle(listener: OnToggleListener, first: Button, second: Button, firstChecked: Boolean) {
        // Colors are set once here from the initial state. The click lambdas only report button
        // ids to the listener.
        paintToggle(first, firstChecked)
        paintToggle(second, !firstChecked)
        first.setOnClickListener {
            listener.onToggled(second.id, false)
            listener.onToggled(first.id, true)
        }
        second.setOnClickListener {
            listener.onToggled(first.id, false)
            listener.onToggled(second.id, true)
        }
    }

    private fun paintToggle(button: Button, checked: Boolean) {
        // A checked button gets the theme color as background with white text. An unchecked one
        // gets the background color with theme-colored text.
        button.setBackgroundColor(getColor(if (checked) R.color.red_theme_button_color else R.color.red_theme_button_background_color))
        button.setTextColor(getColor(if (checked) R.color.white else R.color.red_theme_button_color))
    }

    fun setWindSpeed(unit: String) {
        windSpeedUnit = unit
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        AppSettings.getInstance().preferences.edit().putString("WIND_SPEED_CODE_KEY", unit).apply()
        binding.windSpeedValue.text = unit
    }

    fun setAirPressure(unit: String) {
        airPressureUnit = unit
        AppSettings.getInstance().preferences.edit().putString("AIR_PRESSURE_CODE_KEY", unit).apply()
        binding.airPressureValue.text = unit
    }

    /**
     * Only the label changes. cityName keeps its first value.
     */
    fun setTitleText(text: String) {
        binding.locationValue.text = text
    }

    /** Stores the notification choice and starts or stops the ongoing notification. */
    fun setServiceEnabled(enabled: Boolean) {
        // The flag is stored before the service call, so the next onCreate shows the new choice
        // whatever the call does.
        AppSettings.getInstance().preferences.edit()
            .putBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", enabled).apply()
        val serviceIntent = Intent(this, CustomNotificationService::class.java)
        if (enabled) {
            // ContextCompat calls startForegroundService on API 26 and later, and startService
            // below that.
            ContextCompat.startForegroundService(this, serviceIntent)
        } else {
            stopService(serviceIntent)
        }
    }

    /** Shows the stored theme mode: 0 light, 1 dark, anything else as the system. */
    fun updateThemeLabel() {
        // An unset key reads as 2 and shows the system label, the same default applyThemeMode
        // uses.
        val label = when (AppSettings.getInstance().preferences.getInt("THEME_MODE_CODE_KEY", 2)) {
            0 -> R.string.settings_theme_light
            1 -> R.string.settings_theme_dark
            else -> R.string.settings_theme_system
        }
        binding.themeValue.setText(label)
    }

    fun recreateWithTransition() {
        // The transition is set before recreate, so the restart fades in and out instead of using
        // the default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        recreate()
    }

    /** The units the main screen redraws with when this screen closes. */
    fun finishWithResult() {
        val result = Intent()
        result.putExtra("WIND_SPEED_RESULT", windSpeedUnit)
        result.putExtra("AIR_PRESSURE_RESULT", airPressureUnit)
        result.putExtra("TEMP_UNIT_RESULT", tempUnit)
        result.putExtra("TIME_FORMAT_RESULT", timeFormat)
        setResult(RESULT_OK, result)
    }
}
