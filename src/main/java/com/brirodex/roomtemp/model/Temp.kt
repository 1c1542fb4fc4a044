/*
 * Gson decodes six Double temperatures: four keyed by part of day, plus min and max.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Temp(
    @SerializedName("day") val day: Double,
    @SerializedName("eve") val eve: Double,
    @SerializedName("max") val max: Double,
    @SerializedName("min") val min: Double,
    @SerializedName("morn") val morn: Double,
    @SerializedName("night") val night: Double
)
