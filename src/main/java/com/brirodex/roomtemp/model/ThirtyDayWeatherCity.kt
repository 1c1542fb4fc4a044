/*
 * The city name of a thirty-day forecast answer, read from the JSON field name.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class ThirtyDayWeatherCity(
    @SerializedName("name") val name: String
)
