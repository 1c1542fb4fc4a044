/*
 * The icon code of an hourly condition, null when the JSON omits it.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class HourlyWeather(
    @SerializedName("icon") val icon: String?
)
