/*
 * One RecyclerView adapter serves two lists, and the constructor chosen sets `mode` for its whole
 * life. Mode 0 shows location predictions: `Feature` items in `PredictionHolder` rows from
 * `item_prediction`. Mode 1 shows wallpapers: `WallpaperResponse` items in `WallpaperHolder` rows
 * from `item_popular_wallpaper`. `onCreateViewHolder` and `onBindViewHolder` both branch on
 * `mode`, so rows and items always match. In mode 0 the list starts empty, and
 * `PredictionUpdateTask` clears and refills it in place before calling `notifyDataSetChanged`.
 */
package app.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.feedback.ItemClickHandler
import app.wallpaper.WallpaperClickHandler
import app.wallpaper.WallpaperHolder
import app.wallpaper.WallpaperLoadListener
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.Feature
import com.brirodex.roomtemp.model.WallpaperResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PredictionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the wallpaper constructor changes this to 1, and every other value binds as a
     * wallpaper.
     */
    private var mode: Int = 0
    val handler: Any?
    val items: List<*>

    /**
     * Owns a fresh mutable list, because `PredictionUpdateTask` casts `items` to
     * `ArrayList<Feature>` and refills it.
     */
    constructor(value: PredictionClickHandler) {
        handler = value
        items = ArrayList<Feature>()
    }

    /**
     * Keeps the caller's list as given, and the adapter never changes it.
     */
    constructor(items: List<*>, handler: WallpaperClickHandler) : super() {
        this.mode = 1
        this.items = items
        this.handler = handler
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val feature = items[position] as Feature

                // The title falls back from `name` to `namePreferred` to a fixed text.
                val mainText = feature.properties.name
                    ?: feature.properties.namePreferred
                    ?: "Unknown Location"

                val context = feature.properties.context
                val parts = mutableListOf<String>()

                // Builds the subtitle from the context names, picked by feature type. For example,
                // a "locality" with place Paris, district Paris, region Île-de-France and country
                // France gives "Paris, Île-de-France, France", because a district equal to the
                // place is skipped.
                when (feature.properties.featureType) {
                    "place" -> {
                        // A "place" lists only its region and country, since its own name is
                        // already the title.
                        context.region?.name?.let { parts.add(it) }
                        context.country?.name?.let { parts.add(it) }
                    }
                    "locality" -> {
                        context.place?.name?.let { parts.add(it) }
                        context.district?.name?.let {
                            if (it != context.place?.name) parts.add(it)
                        }
                        context.region?.name?.let { parts.add(it) }
                        context.country?.name?.let { parts.add(it) }
                    }
                    else -> {
                        // Any other type lists all four names, with no check for repeats.
                        context.place?.name?.let { parts.add(it) }
                        context.district?.name?.let { parts.add(it) }
                        context.region?.name?.let { parts.add(it) }
                        context.country?.name?.let { parts.add(it) }
                    }
                }

                val subText = parts.joinToString(", ")

                val layout = (holder as PredictionHolder).itemView

                layout.findViewById<TextView>(R.id.tvLocationName)!!.text = mainText
                layout.findViewById<TextView>(R.id.tvLocationAddress)!!.apply {
                    // When no context name is present, the subtitle is empty and its view is
                    // hidden rather than left blank.
                    if (subText.isNotEmpty()) {
                        isVisible = true
                        text = subText
                    } else {
                        isVisible = false
                    }
                }

                // Clicks on the row layout pass the holder's adapter, this feature and 0 to
                // `PredictionClickListener`.
                layout.findViewById<LinearLayout>(R.id.locationLayout)!!.setOnClickListener(
                    PredictionClickListener(holder.adapter, feature, 0)
                )
            }
            else -> {
                (holder as? WallpaperHolder)?.let { wallpaperHolder ->
                    with(items[wallpaperHolder.bindingAdapterPosition] as WallpaperResponse) {
                        // The item is taken at `bindingAdapterPosition`, while the click handler
                        // below receives the `position` argument.
                        val view = wallpaperHolder.itemView
                        val context = view.context

                        W1.g_2.c(
                            context,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                        )
                        // Loads the `wallpaperSd` image, center-cropped and with all disk caching,
                        // into the holder's image view. `WallpaperLoadListener` gets the holder so
                        // it can react to the outcome.
                        Glide.with(context)
                            .load(wallpaperSd)
                            .transform(CenterCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(WallpaperLoadListener(wallpaperHolder))
                            .into(wallpaperHolder.binding.wallpaperImage as ImageView)

                        // Clicks go to `ItemClickHandler` with the holder's `clickTarget`, the
                        // position and 2.
                        view.setOnClickListener(
                            ItemClickHandler(
                                wallpaperHolder.clickTarget,
                                position,
                                2
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                // `attachToRoot` is false because RecyclerView attaches the row itself.
                val view = layoutInflater.inflate(R.layout.item_prediction, parent, false)
                return PredictionHolder(this, view)
            }
            else -> {
                val context = parent.context
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_popular_wallpaper, parent, false)
                // Id of the first required child that is missing, reported in the exception below
                var missingId = R.id.container
                // The children are checked in a fixed order: container, imageView, progress_bar,
                // crownIcon. `missingId` is advanced before each lookup, so if imageView is
                // absent, the exception names imageView.
                if (ViewBindings.findChildViewById(view, R.id.container) as ConstraintLayout? != null) {
                    missingId = R.id.imageView
                    val imageView = ViewBindings.findChildViewById(view, R.id.imageView) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                        if (progressBar != null) {
                            // The inflated root itself must be a ConstraintLayout, and it becomes
                            // the binding's root.
                            val layout = view as ConstraintLayout
                            missingId = R.id.crownIcon
                            val crownIcon = ViewBindings.findChildViewById(view, R.id.crownIcon) as ImageView?
                            if (crownIcon != null) {
                                return WallpaperHolder(
                                    this,
                                    e1.ItemPopularWallpaperBinding(layout, imageView, progressBar, crownIcon, 14)
                                )
                            }
                        }
                    }
                }
                // `getResourceName` gives the full "package:type/entry" name of the first missing
                // child.
                throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            missingId
                        )
                    }"
                )
            }
        }
    }
}
