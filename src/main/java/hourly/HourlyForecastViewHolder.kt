/*
 * Holds one hourly forecast row's binding so the adapter can fill its views.
 */
package hourly

import com.brirodex.roomtemp.databinding.HourlyWeatherItemBinding
import recyclerview.ItemViewHolder

class HourlyForecastViewHolder(val binding: HourlyWeatherItemBinding) : ItemViewHolder(binding.root)
