/*
 * View holder that keeps the generated binding of one forecast row, so the adapter can reach its
 * views.
 */
package weather.forecast.ui

import androidx.recyclerview.widget.RecyclerView
import bindings.ForecastItemBinding

class ForecastViewHolder(val binding: ForecastItemBinding) : RecyclerView.ViewHolder(binding.root)
