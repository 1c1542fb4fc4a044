/*
 * Exposes savedLocations as LiveData. updateLocations sets its value directly, so it must be
 * called on the main thread. updateSelectedPosition passes the chosen location and the list type
 * to markSelectedCoroutine on the IO dispatcher inside viewModelScope, so that work is cancelled
 * when the ViewModel is cleared.
 */
package app.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The saved places of the location screen; the list is set on the main thread after each write.
 */
class LocationStore : ViewModel() {

    val savedLocations = MutableLiveData<List<SavedLocation>>()

    fun updateLocations(locations: MutableList<SavedLocation>) {
        savedLocations.value = locations
    }

    fun updateSelectedPosition(location: SavedLocation) {
        val listType = object : TypeToken<List<SavedLocation>>() {}.type
        viewModelScope.launch(Dispatchers.IO) {
            markSelectedCoroutine(listType, location)
        }
    }
}
