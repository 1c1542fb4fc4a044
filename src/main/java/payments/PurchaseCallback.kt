/*
 * Chooses the token of one yearly offer from a subscription's offer list, for use by
 * BillingConnector.launchPurchase.
 */
package payments

import com.android.billingclient.api.ProductDetails

/**
 * Picks the subscription offer to buy: kind 28 the yearly free-trial offer, any other kind the
 * yearly base plan. Gives the offer's token, or null when the product has no such offer.
 */
class PurchaseCallback(private val kind: Int) : (ProductDetails) -> String? {
    override fun invoke(product: ProductDetails): String? {
        val offers = product.subscriptionOfferDetails ?: return null
        val offer = when (kind) {
            // The base plan must be "yearly" and the offer id must match exactly. Any other yearly
            // offer is skipped.
            28 -> offers.firstOrNull { it.basePlanId == "yearly" && it.offerId == "yearly-free-trial" }
            else -> offers.firstOrNull { it.basePlanId == "yearly" && it.offerId.isNullOrEmpty() }
        }
        // A null result makes launchPurchase fall back to the product's first offer.
        return offer?.offerToken
    }
}
