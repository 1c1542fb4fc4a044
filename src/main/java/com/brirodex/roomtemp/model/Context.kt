package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * The areas a place lies in. Gson leaves an absent level null.
 */
data class Context(
    @SerializedName("country") val country: Country,
    @SerializedName("region") val region: Region?,
    @SerializedName("place") val place: Place,
    @SerializedName("district") val district: District?
)
