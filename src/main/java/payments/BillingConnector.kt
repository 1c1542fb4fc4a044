/*
 * Connects to the Play billing service, loads the product details for the subscription and
 * one-time ids in the companion, and keeps a cache of the purchases owned. A caller builds a
 * client with createBillingClient and passes it to startConnection. Once the connection is set up,
 * that triggers two independent query chains, one for product details and one for owned purchases.
 * launchPurchase only works after the product chain has filled the products map. The purchase
 * result comes back through onPurchasesUpdated, which records the purchase and acknowledges it.
 * Each step reports its outcome through notifyListeners, with a debug message or a JSON payload.
 */
package payments

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson

/**
 * The app's billing connection: queries the yearly subscription ("premium") and the one-time
 * "lifetime" product and the purchases owned, launches purchases and acknowledges them, and tells
 * every listener what happened.
 */
class BillingConnector(private val context: Context) : PurchasesUpdatedListener {

    /**
     * Reconnection starting from attempt 0 behaves like this: a disconnect at attempt 0, 1 or 2
     * starts a new connection, and a disconnect at attempt 3 only sends CONNECTION_DISCONNECTED.
     */
    companion object {
        private const val MAX_RETRIES = 3
        private val SUBSCRIPTION_IDS = listOf("premium")
        private val ONE_TIME_IDS = listOf("lifetime")
    }

    /**
     * The list is public and mutable, so screens add and remove themselves here directly.
     */
    val listeners = mutableListOf<BillingEventListener>()
    /**
     * Null until startConnection runs. launchPurchase refuses to start while it is null, and
     * acknowledge quietly does nothing.
     */
    private var client: BillingClient? = null
    /**
     * Keyed by productId. It is filled only after both detail queries succeed, so until then
     * findProduct returns null and launchPurchase fails.
     */
    private val products = mutableMapOf<String, ProductDetails>()
    /**
     * Holds only purchases in the PURCHASED state. queryPurchases replaces the whole list, and
     * onPurchasesUpdated appends to it.
     */
    private val purchases = mutableListOf<Purchase>()

    /**
     * Registers this object as the PurchasesUpdatedListener, so purchase results reach
     * onPurchasesUpdated. The client is not stored until it is passed to startConnection.
     */
    fun createBillingClient(): BillingClient =
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /**
     * Connects billingClient, then queries the products and the owned purchases. attempt counts the
     * reconnections after a lost connection; the two lists collect the subscription and one-time
     * product details as they arrive.
     */
    fun startConnection(
        billingClient: BillingClient,
        attempt: Int,
        subscriptions: ArrayList<ProductDetails>,
        oneTimeProducts: ArrayList<ProductDetails>,
    ) {
        // The client is stored before setup finishes, so it is set even when the connection later
        // fails.
        client = billingClient
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    notifyListeners(BillingEvent.CONNECTION_SUCCEEDED, null)
                    // The product and purchase queries run in parallel, so their completion events
                    // can arrive in either order.
                    queryProducts(billingClient, subscriptions, oneTimeProducts)
                    queryPurchases(billingClient)
                } else {
                    notifyListeners(BillingEvent.CONNECTION_FAILED, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                notifyListeners(BillingEvent.CONNECTION_DISCONNECTED, null)
                if (attempt < MAX_RETRIES) {
                    // The retry reuses the same client and the same caller lists, so details from
                    // a later successful setup are added to what is already in them.
                    startConnection(billingClient, attempt + 1, subscriptions, oneTimeProducts)
                }
            }
        })
    }

    /**
     * Builds one Product entry per id, with every entry given the same product type.
     */
    private fun productParams(ids: List<String>, type: String) =
        QueryProductDetailsParams.newBuilder().setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }).build()

    private fun queryProducts(
        billingClient: BillingClient,
        subscriptions: ArrayList<ProductDetails>,
        oneTimeProducts: ArrayList<ProductDetails>,
    ) {
        // The subscription query runs first. The in-app query starts only inside its callback, so
        // a failure at either step ends the chain with QUERY_PRODUCTS_FAILED and leaves the
        // products map untouched.
        billingClient.queryProductDetailsAsync(
            productParams(SUBSCRIPTION_IDS, BillingClient.ProductType.SUBS)
        ) { subsResult, subsList ->
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                notifyListeners(BillingEvent.QUERY_PRODUCTS_FAILED, subsResult.debugMessage)
                return@queryProductDetailsAsync
            }
            subscriptions.addAll(subsList)
            billingClient.queryProductDetailsAsync(
                productParams(ONE_TIME_IDS, BillingClient.ProductType.INAPP)
            ) { inAppResult, inAppList ->
                if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    notifyListeners(BillingEvent.QUERY_PRODUCTS_FAILED, inAppResult.debugMessage)
                    return@queryProductDetailsAsync
                }
                oneTimeProducts.addAll(inAppList)
                (subscriptions + oneTimeProducts).forEach { products[it.productId] = it }
                notifyListeners(BillingEvent.QUERY_PRODUCTS_COMPLETED, null)
            }
        }
    }

    private fun queryPurchases(billingClient: BillingClient) {
        // Collects the results of both queries, so the cache is replaced only when both succeed.
        val owned = mutableListOf<Purchase>()
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { subsResult, subsPurchases ->
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                notifyListeners(BillingEvent.QUERY_OWNED_PURCHASE_FAILED, subsResult.debugMessage)
                return@queryPurchasesAsync
            }
            owned.addAll(subsPurchases)
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { inAppResult, inAppPurchases ->
                if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    notifyListeners(BillingEvent.QUERY_OWNED_PURCHASE_FAILED, inAppResult.debugMessage)
                    return@queryPurchasesAsync
                }
                owned.addAll(inAppPurchases)
                purchases.clear()
                // Purchases in any state other than PURCHASED are dropped here, so isPurchased
                // ignores them. Clearing before adding makes the result a full replacement, not a
                // merge.
                purchases.addAll(owned.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                // The message is a JSON array of the purchases that were kept.
                notifyListeners(BillingEvent.QUERY_PURCHASE_FINISHED, Gson().toJson(purchases))
            }
        }
    }

    fun findProduct(productId: String): ProductDetails? = products[productId]

    /**
     * A purchase can cover several product ids, and a match on any of them counts. With an empty
     * cache the result is always false.
     */
    fun isPurchased(productId: String): Boolean = purchases.any { productId in it.products }

    /** offer picks the subscription offer; without one the product's first offer is bought. */
    fun launchPurchase(activity: Activity, productId: String, offer: PurchaseCallback? = null) {
        val billingClient = client
        val details = products[productId]
        // Both conditions are needed: startConnection must have run, and the product query must
        // have completed for this id.
        if (billingClient == null || details == null) {
            notifyListeners(BillingEvent.PURCHASE_FAILED, "product $productId is not available")
            return
        }
        // The callback is tried first. If it returns null, for example because no free-trial offer
        // exists, the product's first offer token is used. A one-time product has no subscription
        // offers, so its token stays null.
        val offerToken = offer?.invoke(details)
            ?: details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        // The offer token is set only for subscriptions. One-time products are launched without
        // one.
        if (offerToken != null) {
            productParams.setOfferToken(offerToken)
        }
        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        )
        // Only a failure to open the purchase flow is reported here. The purchase's outcome
        // arrives later in onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            notifyListeners(BillingEvent.PURCHASE_FAILED, result.debugMessage)
        }
    }

    /**
     * The purchases parameter shadows the field, which is why the body writes this.purchases for
     * the cache.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // PURCHASE_COMPLETED goes out for every purchase in the list, before its state is
            // checked. Only PURCHASED ones are cached and acknowledged.
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty().forEach { purchase ->
                notifyListeners(BillingEvent.PURCHASE_COMPLETED, Gson().toJson(purchase))
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    this.purchases.add(purchase)
                    // Purchases that are already acknowledged are skipped, so a repeated update
                    // does not send a second acknowledgement.
                    if (!purchase.isAcknowledged) acknowledge(purchase)
                }
            }
            // A cancellation gets its own event. Every other non-OK code becomes PURCHASE_FAILED.
            BillingClient.BillingResponseCode.USER_CANCELED ->
                notifyListeners(BillingEvent.PURCHASE_CANCELED, billingResult.debugMessage)
            else -> notifyListeners(BillingEvent.PURCHASE_FAILED, billingResult.debugMessage)
        }
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // If no client is stored, no request is made and no event is sent.
        client?.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                notifyListeners(BillingEvent.ACKNOWLEDGE_COMPLETED, Gson().toJson(purchase))
            } else {
                notifyListeners(BillingEvent.ACKNOWLEDGE_FAILED, result.debugMessage)
            }
        }
    }

    private fun notifyListeners(event: BillingEvent, message: String?) {
        // Iterates over a copy, so a listener can remove itself during its callback without
        // breaking the loop.
        listeners.toList().forEach { it.onBillingEvent(event, message) }
    }
}
