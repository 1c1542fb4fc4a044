/*
 * Resets ManualLocationActivity's UI after a failure on the main thread, with the id picking the
 * error case; WeatherCallback posts id 0 on a network failure and id 1 on a non-2xx response.
 */
package app.location

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import com.brirodex.roomtemp.location.ManualLocationActivity

class UiErrorRunnable(private val activity: ManualLocationActivity, private val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            // Ids 0 and 1 do the same thing: hide the weather spinner and show a short parse error
            // toast.
            0 -> {
                (activity.binding.e as ProgressBar).visibility = View.GONE
                Toast.makeText(activity, "Error parsing weather data", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                (activity.binding.e as ProgressBar).visibility = View.GONE
                Toast.makeText(activity, "Error parsing weather data", Toast.LENGTH_SHORT).show()
            }
            // Id 2 hides the search spinner and the keyboard before its toast.
            2 -> {
                (activity.binding.j as ProgressBar).visibility = View.GONE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                activity.getCurrentFocus()?.let { focusedView ->
                    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
                }
                Toast.makeText(activity, "Error in places api", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Any other id resets the screen.
                activity.hideProgress()
                activity.resetUi()
            }
        }
    }
}
