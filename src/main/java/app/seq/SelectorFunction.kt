/*
 * Builds one function object whose behaviour is picked by kind. Kind 0 draws a value from
 * RequestCodeGenerator. Kind 1 reports whether the argument is null. Kinds 2 and 3 narrow the
 * argument to a dispatcher type. Kind 4 forwards to DebugProbesImpl. Kind 5 saves a Language to
 * preferences. Any other kind tests a Location's provider.
 */
package app.seq

import android.content.SharedPreferences
import app.lifecycle.RequestCodeGenerator
import android.location.Location
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.language.LanguageSelectorActivity
import com.brirodex.roomtemp.model.Language
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import coroutines.debug.internal.DebugProbesImpl

class SelectorFunction(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The activity argument is not kept; this constructor only fixes kind 5.
     */
    constructor (languageSelectorActivity: LanguageSelectorActivity) : this(5)
    override fun invoke(any: Any?): Any? {
        // Kinds outside 0 to 5 fall to the last branch, which casts the argument to Location. A
        // null or non-Location argument fails that cast, and "GPS" and "gps" both give true.
        return when (kind) {
            0 -> RequestCodeGenerator.invoke()
            1 -> any == null

            // The element as that dispatcher type, or null when it is another element.
            2 -> any as? CoroutineDispatcher

            3 -> any as? ExecutorCoroutineDispatcher

            4 -> DebugProbesImpl.b(any as DebugProbesImpl.CoroutineOwner<*>)

            // Kind 5 writes the language's countryCode under APP_LANGUAGE_CODE_KEY and its country
            // under COUNTRY_CODE_KEY. It uses two separate editors, each applied asynchronously,
            // and returns Unit.
            5 -> {
                val language = any as Language
                val settings = RoomThermometerApp.appSettings()
                val countryCode = language.countryCode
                val editor = (settings.preferences as SharedPreferences).edit()
                editor.putString("APP_LANGUAGE_CODE_KEY", countryCode)
                editor.apply()
                val countrySettings = RoomThermometerApp.appSettings()
                val country = language.country
                val countryEditor = (countrySettings.preferences as SharedPreferences).edit()
                countryEditor.putString("COUNTRY_CODE_KEY", country)
                countryEditor.apply()
                Unit
            }

            else -> (any as Location).provider.equals("gps", ignoreCase = true)
        }
    }
}
