/*
 * Callback for the two-button toggle, reporting which button changed.
 */
package toggle

/**
 * Told when a button of a two-button toggle is checked or unchecked.
 */
interface OnToggleListener {
    /**
     * id is the id of the button that changed, and checked is its new state.
     */
    fun onToggled(id: Int, checked: Boolean)
}
