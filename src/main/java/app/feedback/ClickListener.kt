/*
 * Maps a view click to one of many actions chosen by the integer type, casting target to the class
 * each branch expects. The actions include clearing or unmasking a text field, toggling a
 * dropdown, closing a balloon, finishing or restarting activities, ending onboarding and moving
 * between onboarding pages. Any type other than 0 to 12 reaches the last branch and is cast to
 * PremiumOfferPageFragment.
 */
package app.feedback

import android.content.Intent
import android.content.SharedPreferences
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageSelectorFragment
import app.util.AppSettings
import app.wallpaper.ui.WallpaperFragment
import balloon.Balloon
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.language.LanguageSelectorActivity
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import pages.OnboardingPageFragment
import pages.PremiumOfferPageFragment
import textfield.ClearTextDelegate
import textfield.DropdownMenuHolder
import textfield.PasswordToggleDelegate

class ClickListener(val type: Int, val target: Any?) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when(type){
            // The image adapter keeps its add callback in tempUnit, so type 0 invokes that
            // callback with true.
            0 -> ((this.target as MultiTypeAdapter).tempUnit as (Boolean) -> Unit).invoke(true)
            1 -> (this.target as ClearTextDelegate).run {
                editText?.run {
                    text?.clear()
                    refreshIconState()
                }
            }
            2 -> (this.target as DropdownMenuHolder).toggleDropdown()
            3 -> (this.target as PasswordToggleDelegate).run {
                editText?.run {
                    // The cursor position is read before the transformation swap and restored
                    // after it. A negative value, meaning no selection, is not restored.
                    val selectionEnd = this.selectionEnd
                    // Null shows plain text and PasswordTransformationMethod masks it, so each
                    // click flips between the two.
                    transformationMethod = if (transformationMethod is PasswordTransformationMethod) null
                    else PasswordTransformationMethod.getInstance()
                    if(selectionEnd >= 0) setSelection(selectionEnd)
                    refreshIconState()
                }
            }
            4 -> (this.target as Balloon).run {
                if (options.closeOnClick) {
                    close()
                }
            }
            5 -> (this.target as com.google.android.material.datepicker.m_2).a0()
            6 -> (this.target as WeatherForecastActivity).finish()
            // Forwards the click to the holder's whole item view, which triggers whatever listener
            // that view has.
            7 -> (this.target as RecyclerView.ViewHolder).itemView.performClick()
            8 -> (this.target as LanguageSelectorActivity).run {
                Intent(this, MainActivity::class.java).apply {
                    // CLEAR_TOP with NEW_TASK returns to MainActivity and drops the activities
                    // above it. The selector then finishes itself.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also {
                    startActivity(it)
                    finish()
                }
            }
            9 -> {
                val listener = (this.target as LanguageSelectorFragment).languageListener
                // Nothing happens when no listener is set. A set listener must be an
                // OnboardingActivity, or the cast throws.
                if (listener != null) {
                    val activity = listener as OnboardingActivity
                    val editor = (AppSettings.getInstance().preferences as SharedPreferences).edit()
                    // The onboarding flag is written as false with apply, which saves
                    // asynchronously, before onboarding is finished.
                    editor.putBoolean("ONBOARDING_SCREEN_CODE_KEY", false)
                    editor.apply()
                    activity.finishOnboarding()
                }
            }
            10 -> (this.target as Fragment).requireActivity().finish()
            11 -> (this.target as WallpaperFragment).requireActivity().finish()
            12 -> (this.target as OnboardingPageFragment).buttonListener?.let {
                (it as OnboardingActivity).goToPage(4)
            }
            else -> (this.target as PremiumOfferPageFragment).buttonListener?.let {
                (it as OnboardingActivity).goToPage(5)
            }
        }
    }

}
