/*
 * Holds app-wide billing state: one BillingRepository, a premium flag and its LiveData copy, plus
 * price lookups and purchase launching built on that repository. setUpConnection must run first.
 * It seeds the premium flag from SharedPreferences, registers product ids on BillingRepository's
 * shared collections, and builds and connects the BillingClient. Until then, the price getters
 * return "". A purchase flows from launchPlan to launchPurchase, then to product details and the
 * offer token, and finally to BillingClient.launchBillingFlow.
 */
package billing

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.context.ContextHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.funsol.iap.billing.model.ErrorType
import com.android.billingclient.api.PurchasesUpdatedListener
import payments.BillingConnectionListener
import payments.BillingRepository
import java.util.ArrayList

object BillingHelper {

    @JvmField
    var billingRepository: BillingRepository? = null
    @JvmField
    var setUpDone = false
    /**
     * Plain copy of premiumLiveData that can be read without observing. setUpConnection and
     * checkPremiumStatus always write both together.
     */
    var premium = false
    val premiumLiveData = MutableLiveData<Boolean?>(false)
    val getPremiumLiveData get() = premiumLiveData
    val isPremium: Boolean get() = premium

    /**
     * isOffer picks "lifetime_offer" over "lifetime_premium". A null repository or missing price
     * info becomes "" through orEmpty, so callers never get null.
     */
    fun getLifetimePrice(isOffer: Boolean): String {
        return if (isOffer) {
            billingRepository?.getProductPriceInfo("lifetime_offer")?.price
        } else {
            billingRepository?.getProductPriceInfo("lifetime_premium")?.price
        }.orEmpty()
    }

    fun getMonthlyProPrice(): String {
        return billingRepository?.getSubscriptionPriceInfo("monthly-pro-package", "")?.price
            .orEmpty()
    }

    /**
     * Same pattern as getLifetimePrice, with "lifetime50off" as the offer product.
     * getLifetime50OffPrice(false) and getLifetimePremiumPrice both return the "lifetime_premium"
     * price.
     */
    fun getLifetime50OffPrice(isOffer: Boolean): String {
        return if (isOffer) {
            billingRepository?.getProductPriceInfo("lifetime50off")?.price
        } else {
            billingRepository?.getProductPriceInfo("lifetime_premium")?.price
        }.orEmpty()
    }

    fun getLifetimePremiumPrice(): String {
        return getLifetime50OffPrice(false)
    }

    fun getWeeklyProPrice(): String {
        return billingRepository?.getSubscriptionPriceInfo("weekly-pro-package", "")?.price
            .orEmpty()
    }

    // Property forms of the weekly prices, as the premium screens read them
    val weeklyProPrice: String @JvmName("weeklyProPriceValue") get() = getWeeklyProPrice()
    val weeklyTrialPrice: String @JvmName("weeklyTrialPriceValue") get() = getWeeklyTrialPrice()

    /**
     * Reads the same base plan as getWeeklyProPrice, but with offer id "weeklytrial" in place of
     * "".
     */
    fun getWeeklyTrialPrice(): String {
        return billingRepository?.getSubscriptionPriceInfo("weekly-pro-package", "weeklytrial")?.price
            .orEmpty()
    }

    /**
     * Each call creates a new repository and replaces billingRepository. The BillingClient,
     * however, is built only while BillingRepository.billingClient is null, so its purchase
     * listener stays bound to the repository from the first build.
     */
    @JvmStatic
    fun setUpConnection(activity: Context) {
        Log.i("billing", "setUpConnection: ")
        val ctx = ContextHolder(activity)

        // Check if user is premium (check SharedPreferences)
        premiumLiveData.value = ctx.context.getSharedPreferences("app_data", 0)
            .getBoolean("premium_user", false)
        // Comparing with == true turns a null LiveData value into false.
        premium = premiumLiveData.value == true

        // Setup Billing Repository
        val repository = BillingRepository(activity)

        // These addAll calls run on every setUpConnection call. Note that "lifetime_premium" is
        // registered both as a subscription id and as a lifetime id.
        BillingRepository.subscriptionIds.value.apply {
            addAll(
                listOf("monthly_pro_package", "weekly_pro", "lifetime_premium")
            )
        }
        BillingRepository.lifetimeIds.value.apply {
            addAll(
                listOf("lifetime_premium", "lifetime_offer", "lifetime50off")
            )
        }

        BillingRepository.isInitialized = true
        BillingRepository.errorLogger = BillingErrorLogger(ctx)

        // Assigned before the client check, so that launchPurchase and the price getters use this
        // repository even when an existing client is reused.
        billingRepository = repository
        if (BillingRepository.billingClient == null) {
            repository.logMessage("Setup new billing client")
            // Must be stored before the builder below reads it with !!. Results of
            // launchBillingFlow arrive here and are passed to repository.onPurchasesUpdated.
            BillingRepository.purchasesListener = PurchasesUpdatedListener(repository::onPurchasesUpdated)
            BillingRepository.billingClient = BillingClient.newBuilder(repository.context)
                .setListener(BillingRepository.purchasesListener!!)
                .enablePendingPurchases()
                .build()
            repository.logMessage("Connect start with Google Play")
            // startConnection returns at once and reports the outcome to
            // BillingConnectionListener, so the client may not be connected yet when
            // setUpConnection returns.
            BillingRepository.billingClient?.startConnection(
                BillingConnectionListener(
                    repository
                )
            )
        }

        // Unlike errorLogger above, billingErrorLogger is the field that launchPurchase reports
        // through.
        if (billingRepository != null) {
            BillingRepository.billingErrorLogger = BillingErrorLogger(ctx)
        }

    }

    /** A paywall's plan: the lifetime product is a one-time purchase, the others subscription base plans. */
    fun launchPlan(activity: FragmentActivity, planId: String) {
        // Any id other than "lifetime_premium" is launched as a subscription base plan with an
        // empty offerId, which selects the plan with no offer.
        if (planId != "lifetime_premium") {
            launchPurchase(activity, planId, "")
        } else {
            billingRepository?.launchPurchase(activity, "lifetime_premium")
        }
    }

    // Launch purchase flow
    fun launchPurchase(
        activity: FragmentActivity,
        key: String,
        offerId: String
    ) {
        // When billingRepository is null, the call does nothing and logs nothing. The other
        // failures below are all logged.
        billingRepository?.let { repository ->
            if (BillingRepository.billingClient != null) {
                // Always queries product type "subs", passing key as the base plan id. A null
                // result means no product details were found.
                val response = repository.getProductDetails(key, offerId, "subs")
                response?.let { details ->
                    val productDetailsParamsList: MutableList<ProductDetailsParams> = ArrayList()
                    if (details.productType == BillingClient.ProductType.SUBS && details.subscriptionOfferDetails != null) {
                        var offerFound = false
                        var offerToken = ""
                        // Takes the first matching entry. With a non-blank offerId, both offerId
                        // and basePlanId must match. With a blank offerId, only the base plan's
                        // own entry, whose offerId is null, matches. For example,
                        // ("weekly-pro-package", "weeklytrial") picks the trial offer, while
                        // ("weekly-pro-package", "") picks the plain plan.
                        for (offer in details.subscriptionOfferDetails!!) {
                            if (offer.offerId != null && offer.offerId == offerId && offer.basePlanId == key) {
                                offerFound = true
                                offerToken = offer.offerToken
                                break
                            } else if (offerId.trim { it <= ' ' } == "" && offer.basePlanId == key && offer.offerId == null) {
                                offerFound = true
                                offerToken = offer.offerToken
                                break
                            }
                        }
                        // A missing offer is only logged here. offerToken stays "", so the branch
                        // below then aborts the launch.
                        if (!offerFound) {
                            repository.logMessage("No Offer find")
                        }
                        if (offerToken.trim { it <= ' ' } != "") {
                            productDetailsParamsList.add(
                                ProductDetailsParams.newBuilder()
                                    .setProductDetails(details)
                                    .setOfferToken(offerToken)
                                    .build()
                            )
                        } else {
                            // Returns without opening any purchase screen.
                            BillingRepository.billingErrorLogger?.logBillingError(ErrorType.OFFER_NOT_EXIST)
                            repository.logMessage("The offer id: $key doesn't seem to exist on Play Console")
                            return
                        }
                    } else {  // No offer token needed
                        // One-time products, and subscriptions without offer details, are added
                        // without an offer token.
                        productDetailsParamsList.add(
                            ProductDetailsParams.newBuilder()
                                .setProductDetails(details)
                                .build()
                        )
                    }
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    // The outcome is not read here; it arrives later through the
                    // PurchasesUpdatedListener set in setUpConnection.
                    BillingRepository.billingClient!!.launchBillingFlow(activity, billingFlowParams)
                } ?: run {
                    BillingRepository.billingErrorLogger?.logBillingError(ErrorType.PRODUCT_NOT_EXIST)
                    repository.logMessage("Billing client can not launch billing flow because product details are missing")
                }
            } else {
                // A null client means no client has been built yet, for example because
                // setUpConnection was never called.
                repository.logMessage("Billing client null while purchases")
                BillingRepository.billingErrorLogger?.logBillingError(ErrorType.SERVICE_DISCONNECTED)
            }
        }
    }
}
