/*
 * A row holder that keeps a reference to its adapter and to the row's view binding.
 */
package app.location

import androidx.recyclerview.widget.RecyclerView
import com.brirodex.roomtemp.databinding.RecyclerviewItemBinding

class LocationViewHolder(val adapter: SavedLocationAdapter, val binding: RecyclerviewItemBinding) :
    RecyclerView.ViewHolder(binding.a)
