package app.feedback

/**
 * Receives the answer to "do you enjoy the app": 0 for yes, 1 for no.
 */
interface FeedbackChoiceListener {
    fun onFeedbackChoice(positionNumber: Int)
}
