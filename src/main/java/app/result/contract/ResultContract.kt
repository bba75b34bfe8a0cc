/*
 * Base for the launch-and-result contracts. createIntent builds the launch intent,
 * getSynchronousResult may answer early and returns null by default, and parseResult decodes the
 * returned code and intent.
 */
package app.result.contract

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult as AdEventListener
import android.content.Context

abstract class ResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    open fun getSynchronousResult(context: Context, input: I): AdEventListener<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
