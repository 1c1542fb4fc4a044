/*
 * Shows a dialog for setting a temperature calibration value, with a numeric input, a unit label,
 * step buttons, and apply, reset and close actions. onCreateView inflates the layout, checks that
 * every required child view exists and keeps the interactive ones in a ViewBindingHolder.
 * onViewCreated then fills the input from temperature and the label from the stored unit, and
 * attaches the click handlers. The step buttons change the temperature field by 0.1 and show a
 * toast instead at the bounds 1 and 150. Apply parses the input's current text into a whole part
 * and hundredths and sends them through listener.applyCalibration. binding lives from onCreateView
 * to onDestroyView and listener until onDestroy, so the handlers depend on that order.
 */
package app.calibration

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ViewBindingHolder
import com.brirodex.roomtemp.R
import dialogs.BaseDialogFragment
import app.util.AppSettings
import app.settings.SettingCallbacks
import androidx.viewbinding.ViewBindings
import java.util.Locale

class CalibrationDialogFragment : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The click handlers use binding!!, so
     * they throw if they fire outside that span.
     */
    var binding: ViewBindingHolder? = null

    /**
     * The step buttons change this value and setup writes it into the input. It starts at 0 and
     * typing never updates it, so a step press starts from this field and overwrites any typed
     * text.
     */
    var temperature: Float = 0.0f

    /**
     * The apply and reset handlers send applyCalibration here. Both call it through ?., so with no
     * listener the dialog still closes and nothing is sent.
     */
    var listener: SettingCallbacks? = null

    /**
     * Set in onViewCreated only on a fresh start. The apply and reset handlers read it.
     */
    lateinit var tempUnit: String

    /**
     * Inflates the layout and looks up each required child in a fixed order, so the first missing
     * one ends the search and is named by the exception below. Some children are only checked for
     * presence and are not kept. When all are found, the kept views go into a new
     * ViewBindingHolder stored in binding, and the root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // attachToRoot is false, so the inflater does not add the view to container; the fragment
        // attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_calibration_dialog, container, false)
        // id of the required child view checked last, reported if it is missing
        var missingId = 2131296263
        // Like the ConstraintLayout, CardView and the two later text and layout checks, this child
        // must exist but is not stored in the holder.
        if ((ViewBindings.findChildViewById<View>(view, 2131296263) as LinearLayout?) != null) {
            missingId = 2131296403
            val applyButton = ViewBindings.findChildViewById<View>(view, 2131296403) as AppCompatButton?
            if (applyButton != null) {
                missingId = 2131296526
                val decreaseButton = ViewBindings.findChildViewById<View>(view, 2131296526) as AppCompatButton?
                if (decreaseButton != null) {
                    missingId = 2131296527
                    val increaseButton = ViewBindings.findChildViewById<View>(view, 2131296527) as AppCompatButton?
                    if (increaseButton != null) {
                        missingId = 2131296532
                        val closeImage = ViewBindings.findChildViewById<View>(view, 2131296532) as ImageView?
                        if (closeImage != null) {
                            missingId = 2131296854
                            val firstDivider = ViewBindings.findChildViewById<View>(view, 2131296854) as View?
                            if (firstDivider != null) {
                                missingId = 2131296855
                                val secondDivider = ViewBindings.findChildViewById<View>(view, 2131296855) as View?
                                if (secondDivider != null) {
                                    missingId = 2131297013
                                    if ((ViewBindings.findChildViewById<View>(view, 2131297013) as ConstraintLayout?) != null) {
                                        missingId = 2131297143
                                        if ((ViewBindings.findChildViewById<View>(view, 2131297143) as CardView?) != null) {
                                            missingId = 2131297161
                                            val resetButton =
                                                ViewBindings.findChildViewById<View>(view, 2131297161) as AppCompatButton?
                                            if (resetButton != null) {
                                                missingId = 2131297276
                                                if ((ViewBindings.findChildViewById<View>(view, 2131297276) as AppCompatTextView?) != null) {
                                                    missingId = 2131297315
                                                    val firstFrame =
                                                        ViewBindings.findChildViewById<View>(view, 2131297315) as FrameLayout?
                                                    if (firstFrame != null) {
                                                        missingId = 2131297323
                                                        val valueInput =
                                                            ViewBindings.findChildViewById<View>(view, 2131297323) as EditText?
                                                        if (valueInput != null) {
                                                            missingId = 2131297325
                                                            val secondFrame =
                                                                ViewBindings.findChildViewById<View>(view, 2131297325) as FrameLayout?
                                                            if (secondFrame != null) {
                                                                missingId = 2131297361
                                                                if ((ViewBindings.findChildViewById<View>(view, 2131297361) as AppCompatTextView?) != null) {
                                                                    missingId = 2131297369
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131297369) as LinearLayout?) != null) {
                                                                        missingId = 2131297393
                                                                        val unitText =
                                                                            ViewBindings.findChildViewById<View>(view, 2131297393) as AppCompatTextView?
                                                                        if (unitText != null) {
                                                                            // The root must be a FrameLayout; any other root
                                                                            // type makes this cast throw ClassCastException
                                                                            // rather than the NullPointerException below.
                                                                            val root = view as FrameLayout
                                                                            // The handlers read these slots back and cast each
                                                                            // one to a widget type, so this slot order must
                                                                            // match those casts. For example, ninth is cast to
                                                                            // EditText and eleventh to AppCompatTextView.
                                                                            val holder = ViewBindingHolder(0)
                                                                            holder.root = root
                                                                            holder.first = applyButton
                                                                            holder.second = decreaseButton
                                                                            holder.third = increaseButton
                                                                            holder.fourth = closeImage
                                                                            holder.fifth = firstDivider
                                                                            holder.sixth = secondDivider
                                                                            holder.seventh = resetButton
                                                                            holder.eighth = firstFrame
                                                                            holder.ninth = valueInput
                                                                            holder.tenth = secondFrame
                                                                            holder.eleventh = unitText
                                                                            // binding is assigned only here, after every lookup
                                                                            // has succeeded.
                                                                            binding = holder
                                                                            return root
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * After this the holder is gone, so any handler that reads binding!! would throw if it ran
     * now.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The fragment keeps no reference to the callback after destruction; a reset tap arriving
     * later would skip the call because of ?.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    /**
     * Wires the unit label, the input and five click handlers. Close and reset always end in
     * dismiss(), and apply ends in dismiss() only when its text parses. The step buttons only
     * rewrite the input.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup happens only on a fresh start. With saved state, dismiss() is called, the
        // same call the close, apply and reset handlers make.
        if (savedInstanceState == null) {
            val settings = AppSettings.getInstance()
            // The unit read here is also what apply and reset pass on, unchanged, to
            // applyCalibration.
            tempUnit = settings.getTempUnit()
            // Only "F", in either case, selects °F. An empty unit or any other value, such as "c"
            // or "X", shows °C.
            if (!tempUnit.isNullOrEmpty()) {
                if (tempUnit.equals("F", ignoreCase = true)) {
                    (binding!!.eleventh as AppCompatTextView).text = "°F"
                } else {
                    (binding!!.eleventh as AppCompatTextView).text = "°C"
                }
            } else {
                (binding!!.eleventh as AppCompatTextView).text = "°C"
            }
            (binding!!.ninth as EditText).setText(java.lang.String.format(Locale.US, "%.1f", temperature))
            (binding!!.fourth as ImageView).setOnClickListener {
                // Closes without calling the listener, so no calibration change is sent.
                dismiss()
            }
            (binding!!.first as AppCompatButton).setOnClickListener {
                // Empty or non-numeric text applies nothing and leaves the dialog open.
                val text = (binding!!.ninth as EditText).text.toString().toFloatOrNull()
                    ?: return@setOnClickListener
                val temperatureInt: Int
                val hundredth: Int
                // Splits the float's string form at the dot into the whole part and the hundredths,
                // signed like the value. For example, 12.5 gives 12 and 50, 23.05 gives 23 and 5,
                // -0.5 gives 0 and -50, and a typed 3 becomes 3.0, giving 3 and 0.
                if (text.toString().contains(".")) {
                    // For values in ordinary notation, toString gives exactly one dot, so
                    // tempSplit has two parts: the whole digits, with any sign, and the fraction
                    // digits.
                    val tempSplit = text.toString().split(".")
                    temperatureInt = tempSplit[0].toInt()
                    // padEnd turns a single digit such as "5" into "50", and take(2) cuts longer
                    // fractions without rounding. For example, 12.345 gives 34.
                    hundredth = tempSplit[1].padEnd(2, '0').take(2).toInt().let { if (text < 0) -it else it }
                } else {
                    // Reached only for toString forms with no dot, which toFloatOrNull yields for
                    // NaN and Infinity. NaN.toInt() is 0, and Infinity.toInt() is Int.MAX_VALUE.
                    temperatureInt = text.toInt()
                    hundredth = 0
                }
                Log.d(
                    "CalibrationDialogFragment",
                    "before $temperatureInt after $hundredth"
                )
                // Sends the two parts, the unit read at setup and true; the reset handler sends 0,
                // 0 and false instead.
                listener?.applyCalibration(temperatureInt, hundredth, tempUnit, true)
                dismiss()
            }
            (binding!!.seventh as AppCompatButton).setOnClickListener {
                // Resets through the same callback as apply and ignores whatever the input holds.
                listener?.applyCalibration(0, 0, tempUnit, false)
                dismiss()
            }
            (binding!!.third as AppCompatButton).setOnClickListener {
                // Steps up only while the value is below 150. At 150 or above, only a toast is
                // shown.
                if (temperature >= 150f) {
                    Toast.makeText(
                        requireContext(),
                        "Maximum value is 150",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Steps of 0.1f are not exact, so the field can drift slightly over many
                    // presses. %.1f rounds the shown text back to one decimal, and Locale.US keeps
                    // a dot, the form toFloatOrNull parses in apply. From the default 0, the first
                    // press shows 0.1.
                    temperature = temperature + 0.1f
                    (binding!!.ninth as EditText).setText(
                        java.lang.String.format(
                            Locale.US,
                            "%.1f",
                            temperature
                        )
                    )
                }
            }
            (binding!!.second as AppCompatButton).setOnClickListener {
                // Steps down only while the value is above 1. At 1 or below, only a toast is
                // shown.
                if (temperature <= 1.0f) {
                    Toast.makeText(
                        requireContext(),
                        "Minimum value is 1",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // From the default 0 this branch is never reached, because 0 is at or below 1
                    // and the toast is shown instead.
                    temperature = temperature - 0.1f
                    (binding!!.ninth as EditText).setText(
                        java.lang.String.format(
                            Locale.US,
                            "%.1f",
                            temperature
                        )
                    )
                }
            }
        } else {
            dismiss()
        }
    }
}
