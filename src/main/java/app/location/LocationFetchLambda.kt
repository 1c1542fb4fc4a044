/*
 * Suspends until `fetchLocations` returns, then sets the screen to one of two states. When
 * locations come back, it hides the card, locks the text field, shows progress and starts saving
 * them. Otherwise it restores the field and progress bar, and shows the card only if it is
 * expanded.
 */
package app.location

import android.util.Log
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.brirodex.roomtemp.location.ManualLocationActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun ManualLocationActivity.runLocationFetch() {
    val locations = coroutineScope {
        // `async` followed at once by `await` runs the fetch as a child of this scope, and the
        // function waits here for the result.
        async { fetchLocations(this@runLocationFetch) }.await()
    }

    Log.d("ManualLocationActivity", "locations: $locations")

    // A null list and an empty list both take the else branch.
    if (!locations.isNullOrEmpty()) {
        hideCard()
        (binding.k as EditText).isEnabled = false
        (binding.j as ProgressBar).isVisible = true
        // The save runs in `lifecycleScope`, apart from this call, so "Api called" is logged
        // before it finishes.
        lifecycleScope.launch {
            saveFetchedLocations(locations, this@runLocationFetch)
        }
        Log.d("ManualLocationActivity", "Api called")
    } else {
        (binding.j as ProgressBar).isVisible = false
        (binding.k as EditText).isEnabled = true
        if (isCardExpanded.value) showCard() else hideCard()
    }
}
