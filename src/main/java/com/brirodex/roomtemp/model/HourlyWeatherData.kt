/*
 * One hourly forecast entry: its time dt, its temperature and its list of conditions.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class HourlyWeatherData(
    @SerializedName("dt") val dt: Long,
    @SerializedName("main") val main: HourlyMain,
    @SerializedName("weather") val weather: List<HourlyWeather>
)
