package weather

/**
 * The weather the ongoing notification shows, stored as JSON under NOTIFICATION_TEMP. The
 * temperature is Kelvin.
 */
data class NotificationData(
    val description: String?,
    val location: String,
    val temperature: String,
    val iconCode: String
)
