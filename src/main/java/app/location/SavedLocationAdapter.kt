/*
 * Shows saved locations as cards in a RecyclerView, backed by the items list whose size is the
 * item count. Each row is built by looking up its child views one at a time and failing with the
 * name of the first absent one, then filled from a SavedLocation: the name and subtitle depend on
 * whether the entry is a GPS one, temperatures pass through roundedParsedTemp, and selected
 * entries get a different card color. Clicks on a card or its close button go to the two callbacks
 * given at construction; selectionMode, set from outside, decides whether close buttons show.
 */
package app.location

import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.LocaleManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.format.roundedParsedTemp
import com.brirodex.roomtemp.databinding.RecyclerviewItemBinding
import com.brirodex.roomtemp.R

class SavedLocationAdapter(
    val onItemClick: (SavedLocation) -> Unit,
    val onItemRemove: (SavedLocation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill and change this list directly; rows reflect it only after a notify call.
     */
    val items: ArrayList<SavedLocation> = ArrayList()
    /**
     * Read on every bind; changing it needs notifyDataSetChanged to affect rows already shown.
     */
    var selectionMode = false
    var selectedPosition = -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.weatherPhrase
        val weatherPhrase = ViewBindings.findChildViewById(view, R.id.weatherPhrase) as TextView?
        if (weatherPhrase != null) {
            // Advanced before each lookup; for example, a layout lacking highTemp ends here with
            // missingId still R.id.highTemp, which the exception below reports.
            missingId = R.id.highTemp
            val highTemp = ViewBindings.findChildViewById(view, R.id.highTemp) as TextView?
            if (highTemp != null) {
                missingId = R.id.cardView
                val cardView = ViewBindings.findChildViewById(view, R.id.cardView) as CardView?
                if (cardView != null) {
                    missingId = R.id.locationCity
                    val locationCity = ViewBindings.findChildViewById(view, R.id.locationCity) as TextView?
                    if (locationCity != null) {
                        missingId = R.id.locationName
                        val locationName = ViewBindings.findChildViewById(view, R.id.locationName) as TextView?
                        if (locationName != null) {
                            missingId = R.id.lowTemp
                            val lowTemp = ViewBindings.findChildViewById(view, R.id.lowTemp) as TextView?
                            if (lowTemp != null) {
                                missingId = R.id.upperLowerTemp
                                val upperLowerTemp = ViewBindings.findChildViewById(view, R.id.upperLowerTemp) as TextView?
                                if (upperLowerTemp != null) {
                                    missingId = R.id.closeBtn
                                    val closeBtn = ViewBindings.findChildViewById(view, R.id.closeBtn) as CardView?
                                    if (closeBtn != null) {
                                        // All eight children were found; the root is expected to
                                        // be a ConstraintLayout.
                                        val root = view as ConstraintLayout
                                        val binding = RecyclerviewItemBinding(
                                            root, weatherPhrase, highTemp, cardView, locationCity,
                                            locationName, lowTemp, upperLowerTemp, closeBtn
                                        )
                                        return LocationViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LocationViewHolder) {
            // item2 is captured by the click lambdas below, so each rebind replaces the listeners
            // with ones for the current item.
            val item2 = items[position]
            // For GPS entries binding.e shows the current-location label and binding.f shows the
            // city; for other entries e shows the city and f the state.
            val input = item2.city

            (holder.binding.f as TextView).text = when (item2.locationType) {
                "gps" -> {
                    // Label resolved in the app's own locale setting
                    var context = (holder.binding.a as ConstraintLayout).context
                    // On API 32 and below, the app locale list is applied by hand by building a
                    // context with those locales, so the label follows the in-app language; an
                    // empty list keeps the system configuration.
                    val locales = LocaleManagerCompat.getApplicationLocales(context)
                    if (Build.VERSION.SDK_INT <= 32 && !locales.isEmpty) {
                        val configuration = Configuration(context.resources.configuration)
                        ConfigurationCompat.setLocales(configuration, locales)
                        context = context.createConfigurationContext(configuration)
                    }
                    (holder.binding.e as TextView).text = context.getString(R.string.current_location)
                    input
                }
                else -> {
                    (holder.binding.e as TextView).text = input
                    item2.state
                }
            }

            (holder.binding.h as TextView).text = "${roundedParsedTemp(item2.currentTemp)}°"
            (holder.binding.b as TextView).text = item2.weatherDesc
            (holder.binding.g as TextView).text = "L:${roundedParsedTemp(item2.minTemp)}°"
            (holder.binding.c as TextView).text = "H:${roundedParsedTemp(item2.maxTemp)}°"

            val cardView = holder.binding.d as CardView
            cardView.setOnClickListener { holder.adapter.onItemClick(item2) }
            val closeBtn = holder.binding.i as CardView
            closeBtn.setOnClickListener { holder.adapter.onItemRemove(item2) }
            // Close buttons show only in selection mode and only when more than one item exists,
            // so the last item cannot be removed from here.
            if (holder.adapter.selectionMode && holder.adapter.items.size > 1)
                closeBtn.visibility = View.VISIBLE
            else closeBtn.visibility = View.GONE

            val selected = item2.isSelected
            val root = holder.binding.a as ConstraintLayout
            // The color is set on every bind because recycled holders keep the previous item's
            // color.
            cardView.setCardBackgroundColor(
                if (selected) ContextCompat.getColor(root.context, R.color.selectedCardColor)
                else ContextCompat.getColor(root.context, R.color.cardColor)
            )
        }
    }
}
