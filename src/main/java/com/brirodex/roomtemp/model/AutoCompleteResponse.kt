package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * A place-search answer: the matching places, best first.
 */
data class AutoCompleteResponse(
    @SerializedName("features") val features: List<Feature>
)
