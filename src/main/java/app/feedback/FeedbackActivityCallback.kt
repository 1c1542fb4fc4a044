/*
 * Acts as a one-argument function for the feedback screen, with mode choosing the action. Mode 0
 * ignores the argument, hides the soft keyboard and opens the image-only photo picker. Any other
 * mode reads the argument as the current photo count and switches between the photo list and the
 * placeholder image, enabling send only while photos exist. Both paths return Unit.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.brirodex.roomtemp.review.FeedbackActivity

class FeedbackActivityCallback(
    val activity: FeedbackActivity,
    val mode: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // The keyboard is hidden only when some view holds focus; with none, the picker
                // still opens.
                activity.currentFocus?.let { view ->
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                activity.photoPickerLauncher.launch(request)
            }

            else -> {
                // A non-Int argument makes this cast throw.
                val count = p1 as Int
                if (count > 0) {
                    // Views switch only on the change from empty to non-empty, so later calls just
                    // scroll.
                    if (activity.recyclerView.visibility != View.VISIBLE) {
                        activity.recyclerView.visibility = View.VISIBLE
                        activity.imageView.visibility = View.GONE
                        activity.sendButton.isEnabled = true
                    }
                    // With 3 photos this scrolls to index 2, the last item.
                    activity.recyclerView.smoothScrollToPosition(activity.photoAdapter.itemCount - 1)
                } else {
                    // A count of zero or less hides the list, shows the placeholder and turns send
                    // off.
                    activity.recyclerView.visibility = View.GONE
                    activity.imageView.visibility = View.VISIBLE
                    activity.sendButton.isEnabled = false
                }
            }
        }
        return Unit
    }

}
