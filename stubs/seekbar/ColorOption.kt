// Stand-in for the colour seek bar library's band description.
package seekbar

data class ColorOption(val colorRes: Int)
