/*
 * Routes each settings row to its action, and the option number fixed at construction decides what
 * a click does. Unit and theme rows open a plain dialog, check the radio button for the stored
 * value, and pass later changes to UnitSelectionListener or ThemeModeListener. Other rows start
 * activities directly or through the activity's launchers, so their results come back as activity
 * results. Some rows show dialog fragments whose listeners are SettingCallbacks instances. Any
 * option outside 0 to 13 finishes the activity with a result.
 */
package app.settings

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import app.calibration.CalibrationDialogFragment
import app.feedback.EnjoyAppDialogFragment
import app.task.ProtocolUtil
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.faq.FaqActivity
import com.brirodex.roomtemp.language.LanguageSelectorActivity
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.review.FeedbackActivity
import com.brirodex.roomtemp.setting.SettingV2Activity
import java.util.Objects

class SettingItemClickListener(val option: Int, val activity: SettingV2Activity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (option) {
            0 -> {
                activity.startActivity(Intent(activity, FaqActivity::class.java))
            }
            1 -> {
                val windSpeedSheet = Dialog(activity)
                // requireNonNull throws NullPointerException if the dialog has no window.
                Objects.requireNonNull(windSpeedSheet.window)!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                windSpeedSheet.setContentView(R.layout.wind_speed_selection_layout)
                // The !! throws if the layout lacks this RadioGroup id.
                val windSpeedSelector =
                    windSpeedSheet.findViewById<RadioGroup>(R.id.speed_value_radiogroup)!!
                // An unset or unknown value checks km/h, so a fresh install shows km/h even though
                // nothing is stored.
                when (AppSettings.getInstance().preferences.getString(
                    "WIND_SPEED_CODE_KEY",
                    ""
                )) {
                    "m/s" -> {
                        windSpeedSelector.check(R.id.m_sec_button)
                    }
                    "mph" -> {
                        windSpeedSelector.check(R.id.mph_button)
                    }
                    "km/h" -> {
                        windSpeedSelector.check(R.id.km_per_hour_button)
                    }
                    else -> {
                        windSpeedSelector.check(R.id.km_per_hour_button)
                    }
                }
                // The listener is attached after the initial check, so that programmatic check
                // does not reach it.
                windSpeedSelector.setOnCheckedChangeListener(
                    UnitSelectionListener(
                        0,
                        activity
                    )
                )
                windSpeedSheet.show()
            }
            2 -> {
                val airPressureSheet = Dialog(activity)
                Objects.requireNonNull(airPressureSheet.window)!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                airPressureSheet.setContentView(R.layout.air_pressure_selection_layout)
                val airPressureSelector =
                    airPressureSheet.findViewById<RadioGroup>(R.id.pressure_type_radiogroup)!!

                // An unset or unknown value shows mbar as selected.
                when (AppSettings.getInstance().preferences.getString(
                    "AIR_PRESSURE_CODE_KEY",
                    ""
                )) {
                    "mmHg" -> {
                        airPressureSelector.check(R.id.mmhg_button)
                    }
                    "inHg" -> {
                        airPressureSelector.check(R.id.inhg_button)
                    }
                    "mbar" -> {
                        airPressureSelector.check(R.id.mbar_button)
                    }
                    "bar" -> {
                        airPressureSelector.check(R.id.bar_button)
                    }
                    "psi" -> {
                        airPressureSelector.check(R.id.psi_button)
                    }
                    else -> {
                        airPressureSelector.check(R.id.mbar_button)
                    }
                }
                // Same order as the wind dialog, with type 1 so the listener handles pressure
                // instead of speed.
                airPressureSelector.setOnCheckedChangeListener(UnitSelectionListener(1, activity))

                airPressureSheet.show()
            }
            3 -> {
                val bundle = Bundle()
                bundle.putBoolean("IS_FROM_SETTING_SCREEN_CODE_KEY", true)
                val languageSelectorIntent =
                    Intent(activity, LanguageSelectorActivity::class.java)
                languageSelectorIntent.putExtras(bundle)
                // The bundle and this call write the same extra key, so LanguageSelectorActivity
                // reads true either way.
                languageSelectorIntent.putExtra("IS_FROM_SETTING_SCREEN_CODE_KEY", true)
                activity.startActivity(languageSelectorIntent)
            }
            4 -> {
                val manualLocationIntent = Intent(activity, ManualLocationActivity::class.java)
                manualLocationIntent.putExtra("locate_extra_key", true)
                // Launched through settingsLauncher rather than startActivity, so the picked
                // location comes back as an activity result.
                activity.settingsLauncher.launch(manualLocationIntent)
            }
            5 -> {
                val appRateDialogFragment = EnjoyAppDialogFragment()
                // Type 3 serves only its onFeedbackChoice, which starts the rating chain. Unlike
                // the rating dialog, this one can be dismissed, which ends the chain with no
                // analytics event.
                appRateDialogFragment.listener = SettingCallbacks(3, activity)
                appRateDialogFragment.isCancelable = true
                appRateDialogFragment.show(
                    activity.supportFragmentManager,
                    "AppReviewDialogFragment"
                )
            }
            6 -> {
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            7 -> {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse("https://legal.example/privacy")
                activity.startActivity(browserIntent)
            }
            8 -> {
                val mTemp = activity.calibrationDefaultTemp
                val calibrationDialogFragment = CalibrationDialogFragment()
                // The dialog starts from the activity's current default temperature, the same
                // value applyCalibration subtracts when it computes the offset.
                calibrationDialogFragment.temperature = mTemp
                Log.d("CalibrationDialogFragment", mTemp.toString())
                calibrationDialogFragment.listener = SettingCallbacks(4, activity)
                // A back press or an outside tap won't close it.
                calibrationDialogFragment.isCancelable = false
                calibrationDialogFragment.show(
                    activity.supportFragmentManager,
                    "CalibrationDialogFragment"
                )
            }
            9 -> {
                // Premium users get a toast instead of the purchase screen. Other users go through
                // pickerLauncher, so the purchase outcome comes back as a result.
                if (activity.isPremium) {
                    Toast.makeText(
                        activity,
                        "You are already Premium Member!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val premiumIntent = Intent(activity, PremiumActivity::class.java)
                    premiumIntent.putExtra("IS_FROM_ONBOARD", false)
                    activity.pickerLauncher.launch(premiumIntent)
                }
            }
            10 -> {
                var shareAppMessage =
                    "Hi, I'm using Thermometer App. It's so easy and convenient to check the temperature.\n" +
                            "\n" +
                            "Download for free now!\n" +
                            "\n"
                // The store link uses the running package name, so it matches whichever package is
                // installed.
                shareAppMessage += "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, shareAppMessage)
                val shareIntent = Intent.createChooser(share, "Share via")
                // resolveActivity is checked on the plain send intent, not on the chooser. When no
                // app can send text, the click does nothing.
                if (share.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(shareIntent)
                }
            }
            11 -> {
                // Options 11 and 12 differ only in the target string passed to ProtocolUtil.
                activity.startActivity(ProtocolUtil.createIntent(activity, "wallpaper"))
            }
            12 -> {
                activity.startActivity(ProtocolUtil.createIntent(activity, "widget"))
            }
            13 -> {
                val themeSheet = Dialog(activity)
                Objects.requireNonNull(themeSheet.window)!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                themeSheet.setContentView(R.layout.theme_selection_layout)
                val themeSelector =
                    themeSheet.findViewById<RadioGroup>(R.id.theme_mode_radiogroup)!!
                val themeMode = AppSettings.getInstance().preferences.getInt(
                    "THEME_MODE_CODE_KEY",
                    2
                )
                // Stored codes are 0 light, 1 dark and 2 system. A mode outside 0..2 leaves no
                // button checked.
                when (themeMode) {
                    0 -> {
                        themeSelector.check(R.id.light_theme_button)
                    }
                    1 -> {
                        themeSelector.check(R.id.dark_theme_button)
                    }
                    2 -> {
                        themeSelector.check(R.id.system_theme_button)
                    }
                }
                // ThemeModeListener receives the mode read when the dialog opened, which can lie
                // outside 0 to 2 if the stored value does.
                themeSelector.setOnCheckedChangeListener(
                    ThemeModeListener(
                        themeMode, activity
                    )
                )
                themeSheet.show()
            }
            else -> {
                // Every option outside 0 to 13 lands here; the result is set before finish so the
                // caller receives it.
                activity.finishWithResult()
                activity.finish()
            }
        }
    }
}
