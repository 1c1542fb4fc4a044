/*
 * An hourly forecast answer, with its entries in JSON order.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class HourlyForecastResponse(
    @SerializedName("list") val list: List<HourlyWeatherData>
)
