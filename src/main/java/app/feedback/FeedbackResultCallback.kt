/*
 * Receives activity results for the feedback screen. Mode 0 expects an ActivityResult and thanks
 * the user with a long toast only when the result code is RESULT_OK. Any other mode expects a
 * picked image Uri that may be null. A non-null Uri is added to activity.imageUris, the adapter is
 * told about the new last item and the list jumps to it, while a null Uri, which the picker
 * returns when nothing is chosen, is only logged.
 */
package app.feedback

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brirodex.roomtemp.review.FeedbackActivity

class FeedbackResultCallback(
    val activity: FeedbackActivity,
    val mode: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    Toast.makeText(
                        activity,
                        "Thanks for submitting the feedback",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            else -> {
                val uri = result as Uri?
                if (uri != null) {
                    // The list is revealed and send enabled only for the first image; later picks
                    // skip this.
                    if (activity.recyclerView.visibility != View.VISIBLE) {
                        activity.recyclerView.visibility = View.VISIBLE
                        activity.imageView.visibility = View.GONE
                        activity.sendButton.isEnabled = true
                    }
                    activity.imageUris.add(uri)
                    // After the add, the new item sits at size - 1, so the first photo is reported
                    // at position 0.
                    activity.photoAdapter.notifyItemInserted(activity.imageUris.size - 1)
                    // Jumps straight to the last item, with no smooth scroll.
                    activity.recyclerView.scrollToPosition(activity.photoAdapter.itemCount - 1)
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }
        }
    }

}
