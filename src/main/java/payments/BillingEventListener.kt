/*
 * Receives each billing outcome as an event, together with an optional text.
 */
package payments

interface BillingEventListener {
    /**
     * message is a debug text on failures, a JSON payload on some successes, and null otherwise.
     */
    fun onBillingEvent(event: BillingEvent, message: String?)
}
