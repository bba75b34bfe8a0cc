/*
 * Refreshes purchases in a child coroutine and waits a fixed three seconds. It then stores the
 * resulting premium status in the "premium_user" preference that setUpConnection reads at startup,
 * and in BillingHelper's flag and LiveData.
 */
package billing

import android.content.Context
import android.util.Log
import app.context.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payments.BillingRepository

suspend fun CoroutineScope.checkPremiumStatus(appCtx: ContextHolder) {
    launch { BillingHelper.billingRepository?.refreshPurchases() }.start()
    // Give the billing client time to load the owned purchases
    delay(3000L)
    // The result uses whatever refreshPurchases has loaded by the 3000 ms mark. With a null
    // repository, both checks fail and the result is false.
    val isPremiumUser = (BillingHelper.billingRepository != null &&
            BillingRepository.ownedProducts.value.isNotEmpty()) ||
            !(BillingHelper.billingRepository?.queryActiveSubscriptions().isNullOrEmpty())

    val editor = appCtx.context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
    editor.putBoolean("premium_user", isPremiumUser).apply()
    editor.apply()

    // Setting LiveData.value directly requires the main thread, so the calling scope must run
    // there.
    if (isPremiumUser) {
        Log.i("billing", "setUpConnection: User is Premium")
        BillingHelper.premium = true
        BillingHelper.premiumLiveData.value = true
    } else {
        Log.i("billing", "setUpConnection: User is not Premium")
        BillingHelper.premium = false
        BillingHelper.premiumLiveData.value = false
    }
}
