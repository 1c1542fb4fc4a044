package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * Current weather of one place. Temperatures are Kelvin.
 */
data class MainForecastModel(
    @SerializedName("main") val main: Main,
    @SerializedName("weather") val weather: List<Weather>
) {
    data class Main(
        @SerializedName("temp") val temp: Double,
        @SerializedName("temp_min") val tempMin: Double,
        @SerializedName("temp_max") val tempMax: Double
    )

    data class Weather(
        @SerializedName("description") val description: String?
    )
}
