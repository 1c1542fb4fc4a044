/*
 * A grid row holder that keeps a PredictionAdapter as its click target and the wallpaper item's
 * binding.
 */
package app.wallpaper

import androidx.recyclerview.widget.RecyclerView
import app.location.PredictionAdapter

class WallpaperHolder(val clickTarget: PredictionAdapter, val binding: e1.ItemPopularWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root)
