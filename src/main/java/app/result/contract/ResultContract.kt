package app.result.contract

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult as AdEventListener
import android.content.Context as o_2

abstract class ResultContract<I, O> {

    abstract fun createIntent(context: o_2, input: I): Intent

    /**
     * Default null: no result is available without launching the intent.
     */
    open fun getSynchronousResult(context: o_2, input: I): AdEventListener<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
