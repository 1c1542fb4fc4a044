/*
 * Gson reads the hourly forecast into a city name and one Hour per list entry. The nested classes
 * mirror the JSON objects: time, temperature and icon.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * The hourly forecast (forecast/hourly) as the hourly widget stores and renders it.
 */
data class WeatherForecastResponse(
    @SerializedName("city") val city: City,
    @SerializedName("list") val list: List<Hour>
) {
    /**
     * Only the name of the city object is read.
     */
    data class City(@SerializedName("name") val name: String)

    /**
     * dt is the hour's time and weather its list of conditions.
     */
    data class Hour(
        @SerializedName("dt") val dt: Long,
        @SerializedName("main") val main: Main,
        @SerializedName("weather") val weather: List<Weather>
    )

    /**
     * Only the temperature of the JSON main object is read.
     */
    data class Main(@SerializedName("temp") val temp: Double)

    /**
     * Only the icon code of each condition is read.
     */
    data class Weather(@SerializedName("icon") val icon: String)
}
