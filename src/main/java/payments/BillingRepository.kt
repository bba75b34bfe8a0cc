/*
 * Keeps Play Billing's product details and the user's purchase state for the app. A connection,
 * through connect or the setup listener, leads to queryProductsAndPurchases. That call fills
 * productDetails asynchronously from subscriptionIds and lifetimeIds, then asks Play for owned
 * purchases. Those purchases, and any that come back from the purchase flow, go through
 * handlePurchases. It records product ids and, when anything is purchased, sets the shared premium
 * flags and the stored premium_user preference. Price look-ups and launchPurchase read
 * productDetails, so they find nothing until Play has answered. The client, the id lists and the
 * flags live in the companion object and are shared across the process.
 */
package payments

import android.app.Activity
import android.content.Context
import android.util.Log
import billing.BillingErrorLogger
import billing.BillingHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's side of Google Play Billing: the products it sells, their details once Play has
 * answered, and the purchases Play reports. A purchase counts only when Play reports it as
 * purchased; nothing else makes the user premium.
 */
class BillingRepository(val context: Context) {

    /** Price of a product or of a subscription's base plan/offer, as Play formats it. */
    class PriceInfo(val price: String)

    /**
     * Only the details callback in query fills this map, keyed by product id, and a later answer
     * for the same id replaces the earlier entry. It stays empty until Play answers, so the price
     * getters return null and launchPurchase logs a missing product until then.
     */
    private val productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * Holds the product ids of the subscriptions Play last reported as purchased, and is replaced
     * as a whole on each subscription purchases answer.
     */
    private val activeSubscriptions = mutableListOf<String>()

    fun logMessage(message: String) {
        Log.d("billing", message)
    }

    /** Asks Play for the details of the app's products and for what the user already owns. */
    fun queryProductsAndPurchases() {
        // With no client set in the companion, nothing is asked and no callback will ever run.
        val client = billingClient ?: return
        query(client, subscriptionIds.value, BillingClient.ProductType.SUBS)
        query(client, lifetimeIds.value, BillingClient.ProductType.INAPP)
        // This runs right after the two detail queries start, and all three answers arrive
        // asynchronously in no fixed order.
        refreshPurchases()
    }

    private fun query(client: BillingClient, ids: List<String>, type: String) {
        // An empty id list would build an empty product list, so no query is sent for that product
        // type.
        if (ids.isEmpty()) return
        // Duplicate ids are dropped before the product list is built; for example, [a, a, b] asks
        // Play for two products.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ids.distinct().map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            })
            .build()
        client.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only an OK answer stores details, and entries from earlier answers stay in place
                // alongside the new ones.
                list.forEach { productDetails[it.productId] = it }
            } else {
                logMessage("Product details query failed: ${result.debugMessage}")
            }
        }
    }

    fun refreshPurchases() {
        val client = billingClient ?: return
        // Sends one query per product type, and each answer is handled on its own; the subs flag
        // tells handlePurchases to replace the active subscription list rather than merge.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A non-OK answer is dropped without a log line, which leaves the earlier
                    // purchase state as it was.
                    handlePurchases(purchases, type == BillingClient.ProductType.SUBS)
                }
            }
        }
    }

    /** Purchases reported by Play, from a query or from the purchase flow. */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // An OK code with a null list, or any other code such as a user cancel, is only logged.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Flow purchases are passed as non-subscriptions, so their product ids join
            // ownedProducts whatever their product type.
            handlePurchases(purchases, false)
        } else {
            logMessage("Purchase flow ended: ${result.responseCode} ${result.debugMessage}")
        }
    }

    private fun handlePurchases(purchases: List<Purchase>, subscriptions: Boolean) {
        // Only PURCHASED counts, so pending purchases are left out of every list and flag.
        val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (subscriptions) {
            // The list is cleared first, so a subscription answer with nothing purchased leaves it
            // empty.
            activeSubscriptions.clear()
            owned.forEach { activeSubscriptions.addAll(it.products) }
        } else {
            // Merges instead of replacing: ids from earlier answers stay and distinct drops
            // repeats. For example, [x] plus [x, y] gives [x, y].
            ownedProducts.value = (ownedProducts.value + owned.flatMap { it.products }).distinct().toMutableList()
        }
        // The flags are only ever set to true here, and an empty answer never clears premium.
        if (owned.isNotEmpty()) {
            isPurchased = true
            isPremium.value = true
            BillingHelper.premium = true
            BillingHelper.premiumLiveData.postValue(true)
            // Also writes premium_user to the app_data preferences, the file AppPreferences reads.
            context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                .putBoolean("premium_user", true).apply()
        }
    }

    /**
     * Returns a copy, so later answers do not change a list already handed out.
     */
    fun queryActiveSubscriptions(): List<String> = activeSubscriptions.toList()

    /** productId names a product, or a base plan of one of the subscriptions (BillingHelper.launchPurchase). */
    fun getProductDetails(productId: String, offerId: String, type: String): ProductDetails? =
        productDetails[productId] ?: productDetails.values.firstOrNull { details ->
            details.subscriptionOfferDetails?.any { it.basePlanId == productId } == true
        }

    /** Starts Play's purchase flow for a one-time product (lifetime plans). */
    fun launchPurchase(activity: Activity, productId: String) {
        // Looks up only by exact product id, so nothing launches until the details query has
        // stored this id.
        val client = billingClient
        val details = productDetails[productId]
        if (client == null || details == null) {
            logMessage("Billing client can not launch billing flow because product details are missing")
            // The error logger may be unset, and then only the log line above remains.
            billingErrorLogger?.logBillingError(ErrorType.PRODUCT_NOT_EXIST)
            return
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        // The purchase outcome is not taken from this call's return value.
        client.launchBillingFlow(activity, params)
    }

    /** Connects to Play when not connected yet; [done] gets whether the client is ready. */
    fun connect(done: CompletableDeferred<Boolean>) {
        // Completes done at once in the null-client and ready cases; in the other case the
        // connection listener completes it.
        val client = billingClient
        if (client == null) {
            done.complete(false)
        } else if (client.isReady) {
            done.complete(true)
        } else {
            // Each connect while the client is not ready starts a new connection attempt with its
            // own listener.
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    val ok = result.responseCode == BillingClient.BillingResponseCode.OK
                    // Details and purchases are requested before done completes, but their answers
                    // are asynchronous, so a waiter resumed by done may still find productDetails
                    // empty.
                    if (ok) queryProductsAndPurchases()
                    done.complete(ok)
                }

                override fun onBillingServiceDisconnected() {
                    // After a finished setup, done is already complete, so a later disconnect's
                    // complete call returns false and changes nothing.
                    done.complete(false)
                }
            })
        }
    }

    /** A request for a ready client (BillingRequestCoroutine): connects if needed. */
    fun handleRequest(request: CompletableDeferred<Boolean>) = connect(request)

    /**
     * Only one-time products carry a one-time offer, so a subscription id gives null here.
     */
    fun getProductPriceInfo(productId: String): PriceInfo? =
        productDetails[productId]?.oneTimePurchaseOfferDetails?.let { PriceInfo(it.formattedPrice) }

    /** basePlanId names a base plan of one of the subscriptions; offerId "" is the plan itself. */
    fun getSubscriptionPriceInfo(basePlanId: String, offerId: String): PriceInfo? {
        // Searches every stored product because the caller passes a base plan id, not a product
        // id, and the first match in map order wins.
        for (details in productDetails.values) {
            val offer = details.subscriptionOfferDetails?.firstOrNull {
                // A null offer id is compared as the empty string, so offerId "" selects the base
                // plan's own offer.
                it.basePlanId == basePlanId && (it.offerId ?: "") == offerId
            } ?: continue
            // Only the first pricing phase is read, and an offer with no phases is skipped while
            // the search goes on.
            val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: continue
            // A first phase costing 0 micros shows as Free, as a free trial phase would; any other
            // phase shows Play's formatted price.
            return PriceInfo(if (phase.priceAmountMicros == 0L) "Free" else phase.formattedPrice)
        }
        return null
    }

    /**
     * State shared across the process; each query and connect returns early while billingClient is
     * null.
     */
    companion object {
        @JvmField
        var billingClient: BillingClient? = null
        @JvmField
        var purchasesListener: PurchasesUpdatedListener? = null
        @JvmField
        var billingErrorLogger: BillingErrorLogger? = null
        @JvmField
        var errorLogger: BillingErrorLogger? = null
        @JvmField
        var isInitialized = false
        @JvmField
        var isPurchased = false
        /**
         * A nullable state flow that starts at false and that handlePurchases only ever sets to
         * true.
         */
        @JvmField
        val isPremium = MutableStateFlow<Boolean?>(false)
        /**
         * queryProductsAndPurchases reads these two id lists as they stand at call time, one for
         * subscriptions and one for one-time products.
         */
        @JvmField
        val subscriptionIds = MutableStateFlow(mutableListOf<String>())
        @JvmField
        val lifetimeIds = MutableStateFlow(mutableListOf<String>())
        @JvmField
        val ownedProducts = MutableStateFlow(mutableListOf<String>())
    }
}
