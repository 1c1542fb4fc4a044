/*
 * Open view holder that subclasses can extend for specific rows.
 */
package recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
