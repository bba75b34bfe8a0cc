/*
 * Wraps PermissionX's builder for a fragment so that dialog colours and optional callbacks can be
 * set as fields. request then applies them and starts the request.
 */
package permission

import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.PermissionBuilder

/** A PermissionX request from a fragment, set up field by field and then sent. */
class PermissionRequester(private val fragment: Fragment) {
    /**
     * Spreads the varargs back into PermissionX's own vararg parameter.
     */
    fun forPermission(vararg permissions: String): Request = Request(PermissionX.init(fragment).permissions(*permissions))

    class Request(private val builder: PermissionBuilder) {
        var lightColor = 0
        var darkColor = 0
        var explainReasonCallback: ExplainReasonCallback? = null
        var forwardToSettingsCallback: ForwardToSettingsCallback? = null

        fun request(callback: RequestCallback) {
            // Both colours default to 0 when unset, and they are passed every time.
            builder.setDialogTintColor(lightColor, darkColor)
            // Unset callbacks are not registered, which leaves PermissionX's own handling for
            // those steps.
            explainReasonCallback?.let { builder.onExplainRequestReason(it) }
            forwardToSettingsCallback?.let { builder.onForwardToSettings(it) }
            builder.request(callback)
        }
    }
}
