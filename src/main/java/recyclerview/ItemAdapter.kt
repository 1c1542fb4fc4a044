/*
 * Base adapter for lists whose rows are ItemViewHolder instances.
 */
package recyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>()
