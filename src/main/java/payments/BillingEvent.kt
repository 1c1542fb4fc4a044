/*
 * Lists the outcomes that BillingConnector passes to its listeners, each sent together with an
 * optional message.
 */
package payments

/**
 * What the billing connector reports to its listeners. OnboardingActivity reads these by ordinal,
 * so the order is fixed.
 */
enum class BillingEvent {
    CONNECTION_SUCCEEDED,
    CONNECTION_FAILED,
    CONNECTION_DISCONNECTED,
    QUERY_PRODUCTS_COMPLETED,
    QUERY_PRODUCTS_FAILED,
    QUERY_PURCHASE_FINISHED,
    QUERY_OWNED_PURCHASE_FAILED,
    PURCHASE_COMPLETED,
    PURCHASE_FAILED,
    PURCHASE_CANCELED,
    ACKNOWLEDGE_COMPLETED,
    ACKNOWLEDGE_FAILED,
    /**
     * BillingConnector as shown never sends these two values. They stay in the list so the later
     * ordinals do not move.
     */
    CONSUME_PURCHASE_SUCCEEDED,
    CONSUME_PURCHASE_FAILED,
}
