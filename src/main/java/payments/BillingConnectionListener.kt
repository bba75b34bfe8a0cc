package payments

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Once Play Billing is connected, the repository asks for the products and the owned purchases. */
class BillingConnectionListener(private val repository: BillingRepository) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            repository.logMessage("Billing client is ready")
            repository.queryProductsAndPurchases()
        } else {
            repository.logMessage("Billing setup failed: ${result.responseCode} ${result.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
        repository.logMessage("Billing service disconnected")
    }
}
