/*
 * Describes an air-quality JSON payload as nested data classes that Gson fills by reflection,
 * matching each JSON key to the property named in its SerializedName annotation rather than the
 * Kotlin name. The top-level object holds an overall index and category, the raw pollutant
 * readings, a per-pollutant index breakdown and the location. The nested types hold no state or
 * logic, so reading one is just walking the tree.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

/**
 * Root of the payload; aqiOverall and category summarise the readings held in components and
 * aqiBreakdown.
 */
data class AqmResponse(
    @SerializedName("aqi_breakdown") val aqiBreakdown: AqiBreakdown,
    @SerializedName("aqi_overall") val aqiOverall: Int,
    @SerializedName("category") val category: String,
    @SerializedName("components") val components: Components,
    @SerializedName("coord") val coord: Coord,
    @SerializedName("translated_category") val translatedCategory: TranslatedCategory
) {
    data class Coord(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    )

    /**
     * Only a description and level string are kept for the translated category; any other keys in
     * that JSON object are ignored.
     */
    data class TranslatedCategory(
        @SerializedName("description") val description: String,
        @SerializedName("level") val level: String
    )

    /**
     * Raw concentrations keyed in snake_case; the JSON key pm2_5 maps to the property pm25, so
     * searches by JSON key must use the annotation.
     */
    data class Components(
        @SerializedName("co") val co: Double,
        @SerializedName("nh3") val nh3: Double,
        @SerializedName("no") val no: Double,
        @SerializedName("no2") val no2: Double,
        @SerializedName("o3") val o3: Double,
        @SerializedName("pm10") val pm10: Double,
        @SerializedName("pm2_5") val pm25: Double,
        @SerializedName("so2") val so2: Double
    )

    /**
     * Covers six pollutants, fewer than components, which also lists nh3 and no; those two have no
     * index entry here.
     */
    data class AqiBreakdown(
        @SerializedName("co") val co: Co,
        @SerializedName("no2") val no2: No2,
        @SerializedName("o3") val o3: O3,
        @SerializedName("pm10") val pm10: Pm10,
        @SerializedName("pm2_5") val pm25: Pm25,
        @SerializedName("so2") val so2: So2
    ) {
        /**
         * Inside the breakdown the JSON keys are camelCase, unlike the snake_case keys above, so
         * one naming policy would not map the whole tree.
         */
        data class Co(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )

        data class No2(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )

        data class O3(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )

        data class Pm10(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )

        data class Pm25(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )

        /**
         * The six pollutant classes share the same five fields but are separate types, so a change
         * must be repeated in each.
         */
        data class So2(
            @SerializedName("aqi") val aqi: Int,
            @SerializedName("category") val category: String,
            @SerializedName("translatedDescription") val translatedDescription: String,
            @SerializedName("translatedLevel") val translatedLevel: String,
            @SerializedName("value") val value: Double
        )
    }
}
