/*
 * Holds one location with its weather figures, and `isSelected` is its only mutable field.
 */
package app.location

data class SavedLocation(
    val lat: Double,
    val lng: Double,
    val city: String,
    val state: String,
    val country: String,
    val locationType: String,
    val currentTemp: Double,
    val minTemp: Double,
    val maxTemp: Double,
    val weatherDesc: String,
    var isSelected: Boolean
)
