/*
 * Gson reads the current-weather JSON into the place name, the temperatures, the conditions and
 * the country. Each nested class mirrors one JSON object.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * The current weather (data/2.5/weather). Temperatures are Kelvin.
 */
data class MainForecastModel(
    @SerializedName("name") val name: String,
    @SerializedName("main") val main: Main,
    @SerializedName("weather") val weather: List<Weather>,
    @SerializedName("sys") val sys: Sys
) {
    /**
     * The current, lowest and highest temperature from the JSON main object.
     */
    data class Main(
        @SerializedName("temp") val temp: Double,
        @SerializedName("temp_min") val tempMin: Double,
        @SerializedName("temp_max") val tempMax: Double
    )

    /**
     * description may be absent. icon is a code of the kind ForecastUtils.weatherIcon maps.
     */
    data class Weather(
        @SerializedName("description") val description: String?,
        @SerializedName("icon") val icon: String
    )

    /**
     * country is null when the JSON sys object lacks it.
     */
    data class Sys(@SerializedName("country") val country: String?)
}
