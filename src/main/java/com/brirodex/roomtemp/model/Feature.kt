package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * One place of a place-search answer.
 */
data class Feature(
    @SerializedName("properties") val properties: Properties
)
