/*
 * A callback with one method, whose which argument identifies the chosen option.
 */
package app.common

/**
 * Receives the option chosen in a dialog.
 */
interface OptionClickListener {
    fun handleItemClick(which: Int)
}
