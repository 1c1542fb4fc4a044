/*
 * Supplies a saved-state Bundle in one of two modes, chosen by the constructor used. The registry
 * constructor starts an empty set of class names and registers itself under the Restarter key. Its
 * saveState then writes that set as the "classes_to_restore" list, which the kind 0 lifecycle
 * observer reads back at creation. The activity constructor registers nothing, and its saveState
 * calls getDelegate() and returns an empty Bundle.
 */
package app.savedstate

import android.os.Bundle
import bundles.BundleFactory
import registry.StateRegistry
import ui.BaseActivity

class RestarterProvider : SavedStateProvider {

    // 0: owner is the set of class names to restore, 1: owner is the activity
    val mode: Int

    val owner: Any

    constructor(registry: StateRegistry) {
        mode = 0
        // A LinkedHashSet drops duplicate names and keeps insertion order, so each name is saved
        // once, in the order it was added.
        owner = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(owner: BaseActivity) {
        mode = 1
        this.owner = owner
    }

    override fun saveState(): Bundle {
        when (mode) {
            0 -> {
                val bundle = BundleFactory.create().also {
                    it.putStringArrayList(
                        "classes_to_restore",
                        ArrayList((owner as LinkedHashSet<String?>).toList())
                    )
                }
                return bundle
            }
            else -> {
                // The returned Bundle is always empty, whatever getDelegate() returns.
                val bundle = Bundle()
                (owner as BaseActivity).getDelegate()
                return bundle
            }
        }
    }
}
