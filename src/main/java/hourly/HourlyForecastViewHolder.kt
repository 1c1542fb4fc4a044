package hourly

import com.google.android.gms.internal.ads.gd
import recyclerview.ItemViewHolder

class HourlyForecastViewHolder(val binding: gd) : ItemViewHolder(binding.root)
