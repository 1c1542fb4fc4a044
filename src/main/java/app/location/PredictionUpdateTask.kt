/*
 * Applies an autocomplete response on the UI thread, and `ListenerBridge.onResponse` posts it
 * there with mode 0. Mode 0 copies the features into the adapter's list, refreshes it and hides
 * the progress bar. Any other mode hides progress, then resets the UI when there are no features,
 * or enables the first one.
 */
package app.location

import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.AutoCompleteResponse
import com.brirodex.roomtemp.model.Feature

class PredictionUpdateTask(
    private val activity: ManualLocationActivity,
    private val response: AutoCompleteResponse,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                with(activity) {
                    @Suppress("UNCHECKED_CAST")
                    (adapter.items as ArrayList<Feature>).apply {
                        // Clearing and refilling keeps the same list object that the adapter
                        // reads, so `notifyDataSetChanged` sees the new items.
                        clear()
                        addAll(response.features)
                    }.also { adapter.notifyDataSetChanged() }
                    (binding.j as ProgressBar).isVisible = false
                }
            }
            else -> {
                with(activity) {
                    hideProgress()
                    if (response.features.isEmpty()) {
                        resetUi()
                    } else {
                        setFeatureEnabled(response.features.first(), true)
                    }
                }
            }
        }
    }
}
