/*
 * Wraps an inset bit mask and reads the cutout bit once, at construction.
 */
package app.edgetoedge

/**
 * Which insets a padding listener applies. Bit 3 also takes the display cutout into account.
 */
class SystemInsetsFlags(@JvmField val flags: Int) {
    /**
     * For example, flags 9 gives true and flags 7 gives false.
     */
    @JvmField
    val includeDisplayCutout: Boolean = flags and 8 != 0
}
