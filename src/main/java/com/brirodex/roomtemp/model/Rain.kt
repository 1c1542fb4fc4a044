/*
 * Gson maps the JSON key "3h" onto the single property h.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Rain(@SerializedName("3h") val h: Double)
