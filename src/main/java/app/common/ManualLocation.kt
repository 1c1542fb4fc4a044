package app.common

/**
 * A place the user picked, by its coordinates.
 */
data class ManualLocation(
    val latitude: Double,
    val longitude: Double
)
