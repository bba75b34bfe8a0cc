package payments

import app.billing.coroutines.BillingInitErrorCoroutine
import app.billing.coroutines.BillingReadyCoroutine
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Once Play Billing is connected, the repository asks for the products and the owned purchases, and
 * the ready coroutine starts the premium status check; a failed setup runs the init-error coroutine.
 */
class BillingConnectionListener(private val repository: BillingRepository) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Products and purchases are requested before the ready coroutine starts, but the
            // queries are asynchronous, so their answers may arrive after it.
            repository.queryProductsAndPurchases()
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.Main).launch(block = BillingReadyCoroutine(repository, null) as suspend CoroutineScope.() -> Unit)
        } else {
            repository.logMessage("Billing setup failed: ${result.responseCode} ${result.debugMessage}")
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.Main).launch(block = BillingInitErrorCoroutine(null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onBillingServiceDisconnected() {
        // A disconnect is only logged; nothing in this listener reconnects.
        repository.logMessage("Billing service disconnected")
    }
}
