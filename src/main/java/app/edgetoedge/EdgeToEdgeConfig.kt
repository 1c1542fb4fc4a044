/*
 * Holds four edge-to-edge flags, each fixed at true, and gives them value semantics. equals
 * compares the four flags, hashCode mixes them into one Int, and toString reports them next to
 * constant entries for colors, icon modes and contrast.
 */
package app.edgetoedge

class EdgeToEdgeConfig {
    /** Make status bar transparent */
    @JvmField
    val transparentStatusBar: Boolean = true

    /** Make navigation bar transparent */
    @JvmField
    val transparentNavigationBar: Boolean = true

    /** Handle display cutouts (notches) */
    @JvmField
    val handleDisplayCutout: Boolean = true

    /** Warn about deprecated features on Android 15+ */
    @JvmField
    val warnAboutDeprecation: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EdgeToEdgeConfig) return false

        if (transparentStatusBar != other.transparentStatusBar) return false
        if (transparentNavigationBar != other.transparentNavigationBar) return false
        if (handleDisplayCutout != other.handleDisplayCutout) return false
        if (warnAboutDeprecation != other.warnAboutDeprecation) return false

        return true
    }

    /**
     * The hash starts from the status flag times 31; for true that is 1231 * 31 = 38161. The next
     * step multiplies by further factors, and Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = transparentStatusBar.hashCode() * 31
        result = (0 + (0 + (transparentNavigationBar.hashCode() + result) * 31) * 31) * 29791
        result = (handleDisplayCutout.hashCode() + result) * 31
        // false.hashCode() is the constant 1237, so it shifts every hash by the same amount and
        // equal configs still hash alike.
        result = (false.hashCode() + result) * 31
        return warnAboutDeprecation.hashCode() + result
    }

    override fun toString(): String {
        return "EdgeToEdgeConfig(transparentStatusBar=$transparentStatusBar, transparentNavigationBar=$transparentNavigationBar, statusBarColor=0, navigationBarColor=0, lightStatusBarIcons=null, lightNavigationBarIcons=null, handleDisplayCutout=$handleDisplayCutout, enforceNavigationBarContrast=false, warnAboutDeprecation=$warnAboutDeprecation)"
    }

}
