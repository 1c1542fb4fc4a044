/*
 * Casts adapter.handler to PredictionClickHandler at click time, so a handler that is not a
 * one-argument function fails only when a row is tapped.
 */
package app.location

import android.view.View

/**
 * Hands the suggestion bound to a row to the adapter's handler.
 */
class PredictionClickListener(
    private val adapter: PredictionAdapter,
    private val item: Any?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        (adapter.handler as PredictionClickHandler).invoke(item)
    }
}
