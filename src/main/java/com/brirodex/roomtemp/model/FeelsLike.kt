/*
 * Feels-like temperatures for morning, day, evening and night, each read by Gson from the JSON.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class FeelsLike(
    @SerializedName("day") val day: Double,
    @SerializedName("eve") val eve: Double,
    @SerializedName("morn") val morn: Double,
    @SerializedName("night") val night: Double
)
