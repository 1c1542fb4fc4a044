/*
 * Gson fills this place record from JSON keys named in @SerializedName.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Place(
    @SerializedName("mapbox_id") val mapboxId: String,
    @SerializedName("name") val name: String,
    @SerializedName("wikidata_id") val wikidataId: String
)
