/*
 * Launches the caller's intent unchanged and wraps the returned code and intent, without parsing
 * them, in an ActivityResult.
 */
package app.result.contract

import android.content.Intent
import android.content.Context
import androidx.activity.result.ActivityResult

class StartActivityForResult : ResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
