package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class HourlyForecastResponse(
    @SerializedName("cnt") val cnt: Int,
    @SerializedName("list") val list: List<HourlyWeatherData>
)
