/*
 * One day of a thirty-day forecast: its time dt, the feels-like and actual temperatures, and its
 * conditions.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class ThirtyDayWeatherData(
    @SerializedName("dt") val dt: Long,
    @SerializedName("feels_like") val feelsLike: FeelsLike,
    @SerializedName("temp") val temp: Temp,
    @SerializedName("weather") val weather: List<ThirtyDayWeather>
)
