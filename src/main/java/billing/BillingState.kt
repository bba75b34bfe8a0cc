package billing

import androidx.lifecycle.MutableLiveData

/** The premium state and the offer prices under the names the onboarding and saved screens read. */
object BillingState {
    /**
     * Reads through to BillingHelper on every access, so no copy is held here.
     */
    val premiumLiveData: MutableLiveData<Boolean?> get() = BillingHelper.premiumLiveData
    val premium: Boolean get() = BillingHelper.premium
    /**
     * Same value as premium, under a second name.
     */
    val isPremium: Boolean get() = BillingHelper.premium

    /** The 30 % lifetime offer (premiumOfferFragment), or the full lifetime price when isOffer is false. */
    fun offerPrice(isOffer: Boolean): String = BillingHelper.getLifetimePrice(isOffer)

    /** The 50 % lifetime offer (premium50OfferFragment). */
    fun discountPrice(): String = BillingHelper.getLifetime50OffPrice(true)

    /** The weekly plan's free-trial offer (the free-trial dialog). */
    fun freeTrialPrice(): String = BillingHelper.getWeeklyTrialPrice()
}
