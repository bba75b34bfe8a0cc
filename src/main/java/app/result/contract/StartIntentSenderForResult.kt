/*
 * Launches a ParcelableIntentRequest by placing the whole request as an extra in an intent with
 * its own action. The result code and intent come back unchanged as an ActivityResult.
 * getSynchronousResult keeps the base default of null, so this contract never answers early.
 */
package app.result.contract

import android.content.Intent
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest as ParcelableIntentRequest

class StartIntentSenderForResult : ResultContract<ParcelableIntentRequest, ActivityResult>() {

    override fun createIntent(context: Context, input: ParcelableIntentRequest): Intent {
        // The request object is stored whole under EXTRA_INTENT_SENDER_REQUEST, which is the key
        // it must be read back from.
        return Intent(ACTION_INTENT_SENDER_REQUEST).putExtra(EXTRA_INTENT_SENDER_REQUEST, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    companion object {
        const val ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        const val EXTRA_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }
}
