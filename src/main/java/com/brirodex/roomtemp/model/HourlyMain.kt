/*
 * The temperature of one hourly entry, read from the JSON field temp.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class HourlyMain(
    @SerializedName("temp") val temp: Double
)
