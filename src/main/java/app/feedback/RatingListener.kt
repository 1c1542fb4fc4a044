/*
 * A callback whose rating arrives as a Float, converted from a whole star count above zero.
 */
package app.feedback

/**
 * Receives the number of stars given in RateAppDialogFragment.
 */
interface RatingListener {
    fun onRatingSelected(rating: Float)
}
