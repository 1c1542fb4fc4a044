/*
 * A suggestion row holder that keeps a reference to its PredictionAdapter.
 */
package app.location

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PredictionHolder(val adapter: PredictionAdapter, view: View) : RecyclerView.ViewHolder(view)
