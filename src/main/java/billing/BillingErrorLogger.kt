/*
 * Turns a billing ErrorType into a single debug log line tagged "billing" that carries the error's
 * name, so billing failures can be followed in logcat. It keeps no state apart from the
 * ContextHolder it is given, and each call writes at most one line.
 */
package billing

import android.util.Log
import app.context.ContextHolder
import com.funsol.iap.billing.model.ErrorType

/**
 * BillingHelper.setUpConnection creates two of these and stores them on BillingRepository, one as
 * errorLogger and one as billingErrorLogger. BillingHelper.launchPurchase reports through
 * billingErrorLogger.
 */
class BillingErrorLogger(val holder: ContextHolder) {

    /**
     * Logs detailed billing error messages based on the provided error type.
     * @param error The error type to log a message for.
     */
    fun logBillingError(error: ErrorType) {
        // Each listed value logs its own name after "onBillingError: ". For example, USER_CANCELED
        // gives "onBillingError: USER_CANCELED". A value that is not listed, such as the
        // OFFER_NOT_EXIST that BillingHelper.launchPurchase sends, falls to else and logs nothing.
        when (error) {
            ErrorType.CLIENT_NOT_READY -> {
                Log.d("billing", "onBillingError: CLIENT_NOT_READY")
            }

            ErrorType.CLIENT_DISCONNECTED -> {
                Log.d("billing", "onBillingError: CLIENT_DISCONNECTED")
            }

            ErrorType.PRODUCT_NOT_EXIST -> {
                Log.d("billing", "onBillingError: PRODUCT_NOT_EXIST")
            }

            ErrorType.BILLING_ERROR -> {
                Log.d("billing", "onBillingError: BILLING_ERROR")
            }

            ErrorType.USER_CANCELED -> {
                Log.d("billing", "onBillingError: USER_CANCELED")
            }

            ErrorType.SERVICE_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: SERVICE_UNAVAILABLE")
            }

            ErrorType.BILLING_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: BILLING_UNAVAILABLE")

            }

            ErrorType.ITEM_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: ITEM_UNAVAILABLE")

            }

            ErrorType.DEVELOPER_ERROR -> {
                Log.d("billing", "onBillingError: DEVELOPER_ERROR")

            }

            ErrorType.ERROR -> {
                Log.d("billing", "onBillingError: ERROR")

            }

            ErrorType.ITEM_ALREADY_OWNED -> {
                Log.d("billing", "onBillingError: ITEM_ALREADY_OWNED")

            }

            ErrorType.ITEM_NOT_OWNED -> {
                Log.d("billing", "onBillingError: ITEM_NOT_OWNED")

            }

            ErrorType.SERVICE_DISCONNECTED -> {
                Log.d("billing", "onBillingError: SERVICE_DISCONNECTED")

            }

            ErrorType.ACKNOWLEDGE_ERROR -> {
                Log.d("billing", "onBillingError: ACKNOWLEDGE_ERROR")

            }

            ErrorType.ACKNOWLEDGE_WARNING -> {
                Log.d("billing", "onBillingError: ACKNOWLEDGE_WARNING")

            }

            ErrorType.OLD_PURCHASE_TOKEN_NOT_FOUND -> {
                Log.d("billing", "onBillingError: OLD_PURCHASE_TOKEN_NOT_FOUND")

            }

            else -> {}
        }
    }
}
