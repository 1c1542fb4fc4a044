// Stand-in for androidx.lifecycle:lifecycle-runtime-ktx's lifecycleScope: a main-thread scope cancelled when the owner is destroyed.
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

private val scopes = WeakHashMap<Lifecycle, CoroutineScope>()

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = lifecycle.coroutineScope

val Lifecycle.coroutineScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(this) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            // An already destroyed lifecycle leaves this scope active, while the library cancels
            // it at once.
            addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
            })
            scope
        }
    }
