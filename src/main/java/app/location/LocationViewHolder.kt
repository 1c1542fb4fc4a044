package app.location

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.Y7

class LocationViewHolder(val adapter: SavedLocationAdapter, val binding: Y7) :
    RecyclerView.ViewHolder(binding.a)
