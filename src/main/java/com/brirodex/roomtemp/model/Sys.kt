/*
 * Gson reads one string from the pod key into this record.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Sys(
    @SerializedName("pod") val pod: String
)
