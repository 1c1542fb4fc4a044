/*
 * Keeps activity.feedBackTags in step with the checkable tag buttons. Each mode from 0 to 3 owns
 * one fixed label, and any other mode owns "Others". A label is added when its button is checked
 * and removed when it is unchecked. The state is read from buttonView.isChecked, not from the
 * isChecked parameter.
 */
package app.feedback

import android.widget.CompoundButton
import com.brirodex.roomtemp.review.FeedbackActivity

class FeedbackTagListener(
    val activity: FeedbackActivity,
    val mode: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // Labels are literal strings, so each remove must use exactly the text its add
                // used.
                if (buttonView.isChecked) activity.feedBackTags.add("Not Working")
                else activity.feedBackTags.remove("Not Working")
            }

            1 -> {
                if (buttonView.isChecked) activity.feedBackTags.add("Not accurate")
                else activity.feedBackTags.remove("Not accurate")
            }

            2 -> {
                if (buttonView.isChecked) activity.feedBackTags.add("App close randomly")
                else activity.feedBackTags.remove("App close randomly")
            }

            3 -> {
                if (buttonView.isChecked) activity.feedBackTags.add("Suggestion")
                else activity.feedBackTags.remove("Suggestion")
            }

            else -> {
                if (buttonView.isChecked) activity.feedBackTags.add("Others")
                else activity.feedBackTags.remove("Others")
            }
        }
    }

}
