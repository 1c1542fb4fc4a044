package app.location

import androidx.lifecycle.ViewModelProvider
import com.brirodex.roomtemp.location.ManualLocationActivity

// Lazy initializers for ManualLocationActivity, selected by id.
class ManualLocationFactory(private val activity: ManualLocationActivity, private val id: Int) :
    Function0<Any?> {
    /**
     * The return type depends on id: 0 gives a LocationStore, 1 gives a Boolean, and any other
     * id gives a SavedLocationAdapter. Callers cast the result to match.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val provider = ViewModelProvider(
                    activity.viewModelStore,
                    activity.viewModelFactory.value,
                    activity.defaultViewModelCreationExtras
                )
                val modelClass = LocationStore::class
                val canonicalName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key follows ViewModelProvider's default key format, so this returns the same
                // instance as a plain get(LocationStore::class.java).
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass.java)
            }
            // False when the extra is absent.
            1 -> activity.intent.getBooleanExtra("locate_extra_key", false)
            else -> SavedLocationAdapter(
                ManualLocationHandler(activity, 2),
                ManualLocationHandler(activity, 3)
            )
        }
    }
}
