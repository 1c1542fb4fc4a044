/*
 * Routes the callbacks of ManualLocationActivity through one function type: the id fixed at
 * construction picks which branch of invoke runs, and arg is cast to the type that branch expects.
 * ManualLocationFactory builds ids 2 and 3 as the click and remove handlers of
 * SavedLocationAdapter. Branches call back into the activity or its view model, and the last
 * branch reads and sets the activity's locationActive flag so that only one accurate last-known
 * fix is saved.
 */
package app.location

import android.content.Context
import android.location.Location
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.Feature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callbacks for ManualLocationActivity, selected by id.
class ManualLocationHandler(
    private val activity: ManualLocationActivity,
    private val id: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (id) {
            // search result click
            0 -> {
                val feature = arg as Feature
                // The keyboard is dismissed before the saved list is shown; with no focused view
                // there is no window token, and nothing is hidden.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                activity.getCurrentFocus()?.let { view ->
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                activity.showSavedList()
                activity.setFeatureEnabled(feature, false)
            }

            // observer for the location list
            1 -> {
                // A null list is ignored, so the spinner and the current list stay as they were.
                @Suppress("UNCHECKED_CAST")
                val results = arg as List<SavedLocation>?
                if (results != null) {
                    (activity.binding.j as ProgressBar).visibility = View.GONE
                    (activity.binding.k as EditText).isEnabled = true
                    (activity.binding.h as RecyclerView).visibility =
                        if (results.isEmpty()) View.GONE else View.VISIBLE

                    val adapter = activity.searchAdapter.value
                    adapter.items.clear()
                    adapter.items.addAll(results)
                    // indexOfFirst gives -1 when no entry is selected, and that becomes the
                    // adapter's selected position.
                    val selectedIdx = adapter.items.indexOfFirst { it.isSelected }
                    adapter.selectedPosition = selectedIdx
                    Log.d("Manual", selectedIdx.toString())
                    // The whole list is replaced, so every row is rebound.
                    adapter.notifyDataSetChanged()

                    @Suppress("UNCHECKED_CAST")
                    val savedList =
                        activity.viewModel.savedLocations.value as List<SavedLocation>?
                    val gpsItem = savedList?.find { it.locationType == "gps" }
                    // The card is hidden whenever the view model's saved list has a GPS entry;
                    // without one it follows isCardExpanded. The GPS check reads savedLocations,
                    // not the results passed in.
                    if (gpsItem != null) {
                        activity.hideCard()
                    } else if (activity.isCardExpanded.value) {
                        activity.showCard()
                    } else {
                        activity.hideCard()
                    }
                }
            }

            // saved-location item click
            2 -> {
                val item = arg as SavedLocation
                // The save runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.runSaveLocation(item)
                }
            }

            // saved-location item remove
            3 -> {
                val item = arg as SavedLocation
                val vm = activity.viewModel
                // Captures List<SavedLocation> with its element type, which erasure would
                // otherwise drop.
                val listType = object : TypeToken<List<SavedLocation>>() {}.type
                // Removal runs on the IO dispatcher in the view model's scope, so it outlives a
                // configuration change of the activity.
                vm.viewModelScope.launch(Dispatchers.IO) {
                    removeLocationCoroutine(listType, item, vm)
                }
            }

            // location settings check succeeded
            4 -> {
                activity.requestCurrentLocation()
                Log.d("ManualLocationActivity", "Settings satisfied")
            }

            // last known location received
            else -> {
                val loc = arg as Location?
                if (loc != null) {
                    val acc = loc.getAccuracy()
                    ManualLocationActivity.formatDecimal(acc)
                    Log.d("ManualLocationActivity", "last-location-accuracy")
                    // A fix is saved only when none was saved yet and its reported accuracy is 50
                    // metres or better: 30.0 passes, 80.0 is skipped. Setting locationActive
                    // afterwards makes every later fix skip this branch.
                    if (!activity.locationActive && loc.getAccuracy() <= 50.0f) {
                        Log.d("ManualLocationActivity", "last-location")
                        ManualLocationActivity.formatDecimal(loc.getAccuracy())
                        activity.saveCurrentLocation(loc)
                        activity.locationActive = true
                    }
                }
            }
        }
    }
}
