/*
 * Gson decodes a region record from JSON, including both short and full region codes under
 * separate keys.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class Region(
    @SerializedName("mapbox_id") val mapboxId: String,
    @SerializedName("name") val name: String,
    @SerializedName("region_code") val regionCode: String,
    @SerializedName("region_code_full") val regionCodeFull: String,
    @SerializedName("wikidata_id") val wikidataId: String
)
