/*
 * Gson decodes the forecast reply: an entry list plus city and status fields.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class ThirtyDayForecastResponse(
    @SerializedName("city") val city: ThirtyDayWeatherCity,
    @SerializedName("cnt") val cnt: Int,
    @SerializedName("code") val code: String,
    @SerializedName("list") val list: List<ThirtyDayWeatherData>,
    @SerializedName("message") val message: Double
)
