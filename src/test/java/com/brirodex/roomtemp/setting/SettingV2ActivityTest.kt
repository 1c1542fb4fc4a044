/*
 * Robolectric tests of SettingV2Activity. Each opens the activity with a calibration temperature,
 * its unit and a city name, clicks a settings row, works the dialog it opens (found through
 * ShadowDialog or the CalibrationDialogFragment tag) and checks the stored preferences, the row
 * labels and, on back, the result intent. Preferences are cleared before every test, so checked
 * choices such as km/h, the system theme and mbar are those of empty settings. Activities opened
 * within one test share the same preferences, which lets a calibration offset from one carry into
 * the next.
 */
package com.brirodex.roomtemp.setting

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.review.FeedbackActivity
import com.brirodex.roomtemp.services.CustomNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingV2ActivityTest {
    /**
     * A getter, so every use calls getInstance() afresh rather than holding one object.
     */
    private val preferences get() = AppSettings.getInstance().preferences

    @Before
    fun clearSettings() {
        // commit() is synchronous, so the cleared settings are in place before the activity is
        // built.
        preferences.edit().clear().commit()
    }

    // The extras MainActivity's settings button passes.
    private fun open(temp: Float, unit: String): SettingV2Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingV2Activity::class.java)
            .putExtra("CALIBRATION_DEFAULT_TEMP", temp)
            .putExtra("CALIBRATION_TEMP_UNIT", unit)
            .putExtra("CITY_NAME", "Oslo")
        return Robolectric.buildActivity(SettingV2Activity::class.java, intent).setup().get()
    }

    /**
     * Returns the most recently shown dialog, so it is only reliable right after the click that
     * shows it.
     */
    private fun latestRadioGroup(id: Int): RadioGroup = ShadowDialog.getLatestDialog().findViewById(id)!!

    @Test
    fun rateRowAsksFirstAndNoOpensTheFeedbackScreen() {
        val activity = open(21f, "C")
        activity.binding.rateRow.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.choice_no)!!.performClick()
        // The No choice starts FeedbackActivity with a plain start, so nextStartedActivity holds
        // it rather than the for-result queue.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unitChoicesComeBackAsTheResult() {
        val activity = open(21f, "C")
        assertEquals("Oslo", activity.binding.locationValue.text.toString())

        activity.binding.fahrenheitButton.performClick()
        assertEquals("F", preferences.getString("TEMP_UNIT_CODE_KEY", null))
        // Switching to Fahrenheit converts the passed value: 21 × 9/5 + 32 = 69.8.
        assertEquals(69.8f, activity.calibrationDefaultTemp, 0.01f)

        activity.binding.windSpeedRow.performClick()
        val speeds = latestRadioGroup(R.id.speed_value_radiogroup)
        // With cleared settings km/h is the checked choice.
        assertEquals(R.id.km_per_hour_button, speeds.checkedRadioButtonId)
        speeds.findViewById<RadioButton>(R.id.mph_button)!!.performClick()
        assertEquals("mph", preferences.getString("WIND_SPEED_CODE_KEY", null))
        // The row label follows the choice at once, without reopening.
        assertEquals("mph", activity.binding.windSpeedValue.text.toString())

        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("mph", result.getStringExtra("WIND_SPEED_RESULT"))
        // Air pressure was never touched, so mbar is what comes back for it.
        assertEquals("mbar", result.getStringExtra("AIR_PRESSURE_RESULT"))
        assertEquals("F", result.getStringExtra("TEMP_UNIT_RESULT"))
    }

    /**
     * Clicks the calibration row each time, so call it once per opened activity; typed null
     * presses reset, anything else is typed and applied.
     */
    private fun calibrate(activity: SettingV2Activity, typed: String?) {
        activity.binding.calibrationRow.performClick()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CalibrationDialogFragment")!!.requireView()
        if (typed == null) {
            dialog.findViewById<android.view.View>(R.id.reset_button)!!.performClick()
        } else {
            dialog.findViewById<EditText>(R.id.temperature_input)!!.setText(typed)
            dialog.findViewById<android.view.View>(R.id.apply_button)!!.performClick()
        }
    }

    @Test
    fun calibrationOffsetsAddUpInCelsiusAndResetTurnsThemOff() {
        val celsius = open(22f, "C")
        celsius.binding.calibrationRow.performClick()
        val input = celsius.supportFragmentManager.findFragmentByTag("CalibrationDialogFragment")!!
            .requireView().findViewById<EditText>(R.id.temperature_input)!!
        // The field is filled from the CALIBRATION_DEFAULT_TEMP extra, 22f shown as "22.0".
        assertEquals("22.0", input.text.toString())
        calibrate(celsius, "23.05")
        assertTrue(preferences.getBoolean("IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", false))
        // 23.05 − 22.0 = 1.05 is stored as the offset, and applying closes the screen.
        assertEquals(1.05f, preferences.getFloat("CALIBRATED_TEMP_CODE_KEY", 0f), 0.001f)
        assertTrue(celsius.isFinishing)

        // 73.4 °F against 71.6 °F is one more degree Celsius.
        preferences.edit().putString("TEMP_UNIT_CODE_KEY", "F").commit()
        calibrate(open(71.6f, "F"), "73.4")
        // The new 1.0 °C is added to the stored 1.05, giving 2.05, rather than replacing it.
        assertEquals(2.05f, preferences.getFloat("CALIBRATED_TEMP_CODE_KEY", 0f), 0.001f)

        calibrate(open(23f, "F"), null)
        // The default here is true, so this passes only if the flag is stored as false.
        assertFalse(preferences.getBoolean("IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", true))
    }

    @Test
    fun unreadableCalibrationAppliesNothingAndANegativeFractionKeepsItsSign() {
        val activity = open(1f, "C")
        activity.binding.calibrationRow.performClick()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CalibrationDialogFragment")!!.requireView()
        val input = dialog.findViewById<EditText>(R.id.temperature_input)!!
        input.setText("")
        dialog.findViewById<android.view.View>(R.id.apply_button)!!.performClick()
        // Applying an empty field leaves the activity open.
        assertFalse(activity.isFinishing)
        // -0.5 against 1.0 is 1.5 lower.
        input.setText("-0.5")
        dialog.findViewById<android.view.View>(R.id.apply_button)!!.performClick()
        // With no offset stored before, the result is just −0.5 − 1.0 = −1.5.
        assertEquals(-1.5f, preferences.getFloat("CALIBRATED_TEMP_CODE_KEY", 0f), 0.001f)
    }

    @Test
    fun themeChoiceIsStoredAndCheckedWhenReopened() {
        val activity = open(20f, "C")
        activity.binding.themeRow.performClick()
        val themes = latestRadioGroup(R.id.theme_mode_radiogroup)
        assertEquals(R.id.system_theme_button, themes.checkedRadioButtonId)
        themes.findViewById<RadioButton>(R.id.dark_theme_button)!!.performClick()
        // Dark is stored as 1; the default of −1 makes sure a value was written.
        assertEquals(1, preferences.getInt("THEME_MODE_CODE_KEY", -1))

        val reopened = open(20f, "C")
        // A new activity reads the stored mode back into its label and its checked button.
        assertEquals("Dark", reopened.binding.themeValue.text.toString())
        reopened.binding.themeRow.performClick()
        assertEquals(R.id.dark_theme_button, latestRadioGroup(R.id.theme_mode_radiogroup).checkedRadioButtonId)
    }

    @Test
    fun chosenLocationIsStoredAndShown() {
        val activity = open(20f, "C")
        activity.binding.locationRow.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The location row launches ManualLocationActivity for a result; the test answers it with
        // coordinates, city and country.
        assertEquals(ManualLocationActivity::class.java.name, started.intent.component!!.className)
        val place = Intent().putExtra("saved_location_lat", 60.39).putExtra("saved_location_lng", 5.32)
            .putExtra("saved_location_city", "Bergen").putExtra("saved_location_country", "NO")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, place)
        // The label is built as "city, country".
        assertEquals("Bergen, NO", activity.binding.locationValue.text.toString())
        assertTrue(preferences.getString("MANUAL_LOCATION_LATLONG_CODE_KEY", "")!!.contains("60.39"))
        // The coordinates are checked in both AppSettings' preferences and the "sharedPref" file.
        assertTrue(activity.getSharedPreferences("sharedPref", 0).getString("location_coordinates", "")!!.contains("5.32"))
    }

    @Test
    fun notificationSwitchStartsAndStopsTheServiceOnceAllowed() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // POST_NOTIFICATIONS is granted first, so this test covers only the allowed path.
        app.grantPermissions("android.permission.POST_NOTIFICATIONS")
        val activity = open(20f, "C")
        activity.binding.notificationSwitch.performClick()
        assertTrue(preferences.getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false))
        assertEquals(CustomNotificationService::class.java.name, app.nextStartedService.component!!.className)
        // The second click turns the preference off and stops the same service.
        activity.binding.notificationSwitch.performClick()
        assertFalse(preferences.getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", true))
        assertEquals(CustomNotificationService::class.java.name, app.nextStoppedService.component!!.className)
    }
}
