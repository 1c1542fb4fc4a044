/*
 * Gson reads a latitude and longitude pair from the lat and lon keys.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class PlaceCoord(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
