/*
 * One country level of a place, with its Mapbox id, name and Wikidata id.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("mapbox_id") val mapboxId: String,
    @SerializedName("name") val name: String,
    @SerializedName("wikidata_id") val wikidataId: String
)
