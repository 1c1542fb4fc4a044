/*
 * Gson decodes a feature's properties, nesting Context and Coordinates objects beside flat strings
 * like the full address.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("bbox") val bbox: List<Double>,
    @SerializedName("context") val context: Context,
    @SerializedName("coordinates") val coordinates: Coordinates,
    @SerializedName("feature_type") val featureType: String,
    @SerializedName("full_address") val fullAddress: String,
    @SerializedName("mapbox_id") val mapboxId: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_preferred") val namePreferred: String,
    @SerializedName("place_formatted") val placeFormatted: String
)
