/*
 * Dispatches lifecycle events to one of several behaviours, chosen by an integer kind set at
 * construction, with target holding the object that behaviour acts on. Kind 0 runs once at
 * ON_CREATE. It removes itself and reads the bundle restored under the Restarter key. For each
 * class listed there, it builds an instance through the no-argument constructor and passes every
 * view model in the target's store to O_2.a. Kinds 3 and 4 also remove themselves after their
 * first event. Kind 1 disables a toggle on every event, kind 2 fans each event out to an array of
 * h_2, and any other kind acts only on ON_STOP.
 */
package app.savedstate

import activity.HostActivity
import activity.RetainedState
import android.os.Bundle
import androidx.fragment.app.b_2
import androidx.lifecycle.O_2
import androidx.lifecycle.P_2
import androidx.lifecycle.V_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.h_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.ToggleCallback
import java.lang.reflect.Constructor

/**
 * An instance keeps one kind for its whole life. target must have the type that kind casts it to,
 * or the first event throws ClassCastException.
 */
class LifecycleObserverAdapter : LifecycleEventObserver {

    /**
     * Values 0 to 4 select the cases below; any other value falls to the else branch.
     */
    val kind: Int

    // kind decides how target is interpreted when a lifecycle event arrives
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // Any other first event throws AssertionError, whereas kind 3 uses check and so
                // throws IllegalStateException.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw AssertionError("Next event must be ON_CREATE")
                }
                // Removed before any work, so the restore runs at most once even if a later step
                // throws.
                source.lifecycle.removeObserver(this)
                val bundle: Bundle? =
                    (target as RegistryOwner).getStateRegistry().consumeRestoredState("androidx.savedstate.Restarter")
                // With no bundle under that key there is nothing to recreate, and the observer
                // simply stays removed.
                if (bundle != null) {
                    val classes =
                        checkNotNull(bundle.getStringArrayList("classes_to_restore")) {
                            "SavedState with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\""
                        }
                    for (className in classes) {
                        val clazz =
                            try {
                                // initialize is false, so static initialisers do not run yet.
                                // asSubclass throws ClassCastException when the named class is not
                                // an OnRecreation.
                                Class.forName(
                                    className,
                                    false,
                                    LifecycleObserverAdapter::class.java.classLoader
                                )
                                    .asSubclass(OnRecreation::class.java)
                            } catch (e: ClassNotFoundException) {
                                throw RuntimeException("Class $className wasn't found", e)
                            }
                        val constructor: Constructor<*>
                        try {
                            constructor = clazz.getDeclaredConstructor()
                        } catch (e: NoSuchMethodException) {
                            throw IllegalStateException(
                                "Class ${clazz.simpleName} must have default constructor in order to be automatically recreated",
                                e
                            )
                        }
                        // Lets a private no-argument constructor be used as well.
                        constructor.isAccessible = true
                        val instance: OnRecreation =
                            try {
                                constructor.newInstance() as OnRecreation
                            } catch (e: Exception) {
                                throw RuntimeException("Failed to instantiate $className", e)
                            }
                        check(target is a0_2) {
                            "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner. Received owner: $target"
                        }
                        val viewModelStore = target.f()
                        val savedStateRegistry = target.getStateRegistry()
                        // The keys are copied first, so the loop walks a snapshot even if the
                        // store's map changes during the calls.
                        val keys = HashSet(viewModelStore.a.keys)
                        for (key in keys.toList()) {
                            // A key whose entry is gone or null by now is skipped.
                            val viewModel = viewModelStore.a[key] as V_2? ?: continue
                            O_2.a(viewModel, savedStateRegistry, target.h())
                        }
                        // Only a non-empty store schedules another recreation.
                        if (viewModelStore.a.keys.isNotEmpty()) {
                            savedStateRegistry.scheduleRecreation()
                        }
                    }
                }
            }
            // Runs on every event, not only the first, and the observer is never removed.
            1 -> (target as ToggleCallback).setEnabled(false)
            2 -> {
                // Every adapter gets the event twice, first without and then with the
                // multiple-observer pass, sharing one cache of the calls already made.
                val cache = HashMap<Any, Any>()
                // The cast needs target to be an Array<h_2>; with an empty array both passes do
                // nothing.
                for (marker in target as Array<h_2>) {
                    marker.callMethods(source, event, false, cache)
                }
                for (marker in target as Array<h_2>) {
                    marker.callMethods(source, event, true, cache)
                }
            }
            3 -> {
                check(event == Lifecycle.Event.ON_CREATE) { "Next event must be ON_CREATE, it was $event" }
                source.lifecycle.removeObserver(this)
                (target as P_2).b()
            }
            // A store is set only when none exists yet. The one kept in the last non-configuration
            // instance is taken first, and a new Z_2 is created if that gives none. The observer
            // then removes itself, so this runs on the first event delivered.
            4 -> {
                val activity = target as HostActivity
                if (activity.viewModelStore == null) {
                    val nc =
                        activity.lastNonConfigurationInstance as RetainedState?
                    if (nc != null) {
                        activity.viewModelStore = nc.viewModelStore
                    }
                    if (activity.viewModelStore == null) {
                        activity.viewModelStore = Z_2()
                    }
                }
                activity.lifecycleRegistry.removeObserver(this)
            }
            else -> {
                // Other events are ignored. On ON_STOP, cancelPendingInputEvents runs only when
                // target's Z is non-null.
                if (event == Lifecycle.Event.ON_STOP) {
                    (target as b_2).Z?.cancelPendingInputEvents()
                }
            }
        }
    }
}
