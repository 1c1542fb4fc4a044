/*
 * Gson reads the daily forecast into a city name and one Day per list entry. The nested classes
 * mirror the JSON objects, and temp reuses the package's Temp type.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * The daily forecast (forecast/daily) as the daily widget stores and renders it.
 */
data class DailyForecastModel(
    @SerializedName("city") val city: City,
    @SerializedName("list") val list: List<Day>
) {
    /**
     * Only the name of the city object is read.
     */
    data class City(@SerializedName("name") val name: String)

    /**
     * dt is the entry's time, read as a Long.
     */
    data class Day(
        @SerializedName("dt") val dt: Long,
        @SerializedName("temp") val temp: Temp,
        @SerializedName("weather") val weather: List<Weather>
    )

    /**
     * description may be absent, so it is nullable.
     */
    data class Weather(
        @SerializedName("description") val description: String?,
        @SerializedName("icon") val icon: String
    )
}
