/*
 * Text watcher shared by two screens, with host cast according to mode. Mode 0 serves
 * FeedbackActivity and acts only after a change, enabling send once the text reaches 5 characters.
 * Any other mode serves ManualLocationActivity as a delayed search: onTextChanged cancels the
 * pending timeoutTask, and afterTextChanged posts a new TaskRunnable 500 ms later once there are 3
 * or more characters, unless 10 locations are already saved. Because each edit cancels the earlier
 * task before a new one is posted, only the last edit within 500 ms leads to a search. Clearing
 * the field shows the saved list.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.review.FeedbackActivity

class SearchTextWatcher(
    val host: BaseActivity,
    val mode: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {}
            else -> {
                s?.length
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            else -> {
                val activity = host as ManualLocationActivity
                // Removing the stored timeoutTask cancels the one task still waiting, which is the
                // most recently posted.
                activity.handler.removeCallbacks(activity.timeoutTask)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Null text counts as empty; 4 characters disable send and 5 enable it.
                val feedbackText = s
                (host as FeedbackActivity).sendButton.isEnabled = feedbackText != null
                        && feedbackText.length != 0 && feedbackText.length >= 5
            }

            else -> {
                val length = s?.length ?: 0
                val activity = host as ManualLocationActivity
                with(activity) {
                    when {
                        // Lengths 1 and 2 match no branch, so no search is posted, and the task
                        // cancelled in onTextChanged stays cancelled.
                        length >= 3 -> {
                            // A missing list counts as 0 saved; exactly 10 stops any new search.
                            val currentLocations = viewModel.savedLocations.value as List<*>?
                            if ((currentLocations?.size ?: 0) == 10) {
                                Toast.makeText(
                                    activity,
                                    "You could saved only 10 locations",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val task = TaskRunnable(20, activity, s)
                                // The task is stored before it is posted so that the next edit's
                                // onTextChanged can cancel it.
                                timeoutTask = task
                                // Typing three characters posts a search; a fourth character
                                // within 500 ms cancels it, and a new one is posted from here.
                                handler.postDelayed(task, 500L)
                            }
                        }

                        // Cleared text calls showSavedList only while binding.a is not visible.
                        length == 0 -> {
                            if ((binding.a as RecyclerView).visibility != View.VISIBLE) {
                                showSavedList()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun ignoreChange(
        start: Int,
        before: Int,
        count: Int,
        sequence: CharSequence?,
    ) {
    }

    private fun ignoreEdit(
        start: Int,
        before: Int,
        count: Int,
        sequence: CharSequence?,
    ) {
    }

}
