/*
 * Wraps one weather fetch as a suspend function taking a CoroutineScope, so it can be passed where
 * such a block is expected. invoke does not use the scope; it waits for fetchWeather to finish.
 */
package locationui

import app.location.fetchWeather
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.Feature
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the weather of a picked place; isGps marks it as the current location.
 */
class FeatureUpdateTask(
    private val feature: Feature,
    private val activity: ManualLocationActivity,
    private val isGps: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetchWeather(feature, activity, isGps)
    }
}
