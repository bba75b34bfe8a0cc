package app.premium

import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment

// Where the 30 % offer leaves to, by its "toFrag": each pops the offer and opens the recorder,
// home or the library, as the fragment's own close does.

suspend fun onRecorderPurchase(f: PremiumOfferFragment) {
    PremiumOfferMainRecorderNavOne(f, null).invokeSuspend(Unit)
}

suspend fun onHomePurchase(f: PremiumOfferFragment) {
    PremiumOfferHomeNavigationTwo(f, null).invokeSuspend(Unit)
}

/**
 * Any toFrag other than recorder or home leaves to the library.
 */
suspend fun onDefaultPurchase(f: PremiumOfferFragment) {
    PremiumOfferLibraryNavOne(f, null).invokeSuspend(Unit)
}

/**
 * Trial routes mirror the purchase ones, one per destination.
 */
suspend fun onRecorderTrial(f: PremiumOfferFragment) {
    PremiumOfferMainRecorderNavTwo(f, null).invokeSuspend(Unit)
}

suspend fun onHomeTrial(f: PremiumOfferFragment) {
    PremiumOfferHomeNavigationThree(f, null).invokeSuspend(Unit)
}

suspend fun onDefaultTrial(f: PremiumOfferFragment) {
    PremiumOfferLibraryNavTwo(f, null).invokeSuspend(Unit)
}
