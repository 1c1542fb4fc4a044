/*
 * Handles clicks on the feedback screen, with mode choosing the action: 0 closes the activity, 1
 * hides the keyboard and opens the image-only photo picker, and any other mode hides the keyboard
 * and then either sends the feedback email or warns with a toast. Sending needs at least one
 * attached image or, failing that, at least 5 characters of text.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.brirodex.roomtemp.review.FeedbackActivity

class FeedbackClickListener(
    val activity: FeedbackActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                activity.currentFocus?.let { v ->
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                activity.photoPickerLauncher.launch(request)
            }

            else -> {
                val inputManager = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                activity.currentFocus?.let { view ->
                    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // Attached images are enough by themselves, so one image with empty text still
                // sends.
                if (activity.imageUris.size > 0) {
                    activity.sendFeedbackEmail()
                } else if (activity.feedbackEditText.text?.isNotEmpty() == true
                    && activity.feedbackEditText.length() >= 5
                ) {
                    // Reached with no images; text of 5 or more characters passes, and 4 falls
                    // through to the toast.
                    activity.sendFeedbackEmail()
                } else {
                    // Shown when there are no images and the text has fewer than 5 characters or
                    // is null.
                    Toast.makeText(
                        activity,
                        "please add at least 5 characters!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
