/*
 * A daily condition: a text description and an icon code that may be null.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class ThirtyDayWeather(
    @SerializedName("description") val description: String,
    @SerializedName("icon") val icon: String?
)
