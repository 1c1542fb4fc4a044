/*
 * Handles toggles for two button pairs on the settings screen, chosen by kind: 0 for
 * Celsius/Fahrenheit and any other value for 12/24-hour format. Both branches give a checked
 * button filled colours and an unchecked one outline colours. For a checked button, they match its
 * id against the activity binding and write the choice to activity fields and shared preferences.
 * The unit branch also converts the activity's calibration default between scales, using isCelsius
 * to track which scale it holds. It refreshes the notification when the stored permission flag is
 * set.
 */
package app.settings

import android.widget.Button
import app.util.AppSettings
import com.brirodex.roomtemp.utils.UiUtils
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.setting.SettingV2Activity
import java.util.Locale
import toggle.OnToggleListener

class UnitFormatToggleListener(
    private val kind: Int,
    private val activity: SettingV2Activity
) : OnToggleListener {

    // Restyles the toggled button and stores the chosen temperature unit (kind 0) or time format
    override fun onToggled(id: Int, checked: Boolean) {
        when (kind) {

            0 -> {
                // The !! makes it a precondition that id belongs to a Button in the activity's
                // current layout, or a NullPointerException follows.
                val button = activity.findViewById<Button>(id)!!
                if (checked) {
                    button.setBackgroundColor(activity.resources.getColor(R.color.red_theme_button_color, activity.theme))
                    button.setTextColor(activity.resources.getColor(R.color.white, activity.theme))

                    // An id matching neither unit button gets the checked styling only, and
                    // nothing is stored.
                    when (id) {
                        activity.binding.celsiusButton.id -> {
                            activity.tempUnit = "C"
                            val editor = AppSettings.getInstance().preferences.edit()
                            editor.putString("TEMP_UNIT_CODE_KEY", "C")
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the read below already sees the new unit.
                            editor.apply()
                            // isCelsius stops a repeated Celsius check from converting an
                            // already-Celsius value twice. For example, 100 becomes (100 - 32) * 5
                            // / 9 = 37.78, stored as 37.8.
                            if (!activity.isCelsius) {
                                activity.calibrationDefaultTemp =
                                    String.format(Locale.US, "%.1f", (activity.calibrationDefaultTemp - 32) * 5 / 9).toFloat()
                                activity.isCelsius = true
                            }
                            // The notification is refreshed only when this stored flag is true,
                            // and a missing key counts as false.
                            if (AppSettings.getInstance().preferences
                                    .getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)) {
                                UiUtils.updateNotificationUnit(activity.applicationContext)
                            }
                        }

                        activity.binding.fahrenheitButton.id -> {
                            activity.tempUnit = "F"
                            val editor = AppSettings.getInstance().preferences.edit()
                            editor.putString("TEMP_UNIT_CODE_KEY", "F")
                            editor.apply()
                            if (activity.isCelsius) {
                                // This is the inverse conversion, for example 20.0 * 9 / 5 + 32 =
                                // 68.0, again rounded to one decimal and guarded by isCelsius.
                                activity.calibrationDefaultTemp = String.format(Locale.US, "%.1f", activity.calibrationDefaultTemp * 9 / 5 + 32).toFloat()
                                activity.isCelsius = false
                            }
                            if (AppSettings.getInstance().preferences
                                    .getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)) {
                                UiUtils.updateNotificationUnit(activity.applicationContext)
                            }
                        }
                    }
                } else {
                    // An unchecked button swaps the two colours of the checked style: background
                    // colour as fill, theme colour as text.
                    button.setBackgroundColor(activity.resources.getColor(R.color.red_theme_button_background_color, activity.theme))
                    button.setTextColor(activity.resources.getColor(R.color.red_theme_button_color, activity.theme))
                }
            }

            else -> { // Time format buttons
                val button = activity.findViewById<Button>(id)!!
                if (checked) {
                    button.setBackgroundColor(activity.resources.getColor(R.color.red_theme_button_color, activity.theme))
                    button.setTextColor(activity.resources.getColor(R.color.white, activity.theme))
                    when (id) {
                        activity.binding.hour12Button.id -> {
                            // Only the literal 12 or 24 is stored under TIME_FORMAT_CODE_KEY,
                            // matching the value put in timeFormat; other ids store nothing.
                            activity.timeFormat = 12
                            val editor = AppSettings.getInstance().preferences.edit()
                            editor.putInt("TIME_FORMAT_CODE_KEY", 12)
                            editor.apply()
                        }

                        activity.binding.hour24Button.id -> {
                            activity.timeFormat = 24
                            val editor = AppSettings.getInstance().preferences.edit()
                            editor.putInt("TIME_FORMAT_CODE_KEY", 24)
                            editor.apply()
                        }
                    }
                } else {
                    button.setBackgroundColor(activity.resources.getColor(R.color.red_theme_button_background_color, activity.theme))
                    button.setTextColor(activity.resources.getColor(R.color.red_theme_button_color, activity.theme))
                }
            }
        }

    }
}
