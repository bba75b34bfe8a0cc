/*
 * Lazy initializer for the home fragment. Mode 0 inflates the permissions sheet binding, and any
 * other mode wraps the fragment's context in a ContextHolder, or gives null when there is no
 * context.
 */
package app.homescreen

import app.context.ContextHolder
import app.databinding.PermissionsSheetBinding
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import kotlin.jvm.internal.Lambda

class HomeScreenLazyInit(
    val fragment: HomeScreenFragment,
    val mode: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> PermissionsSheetBinding.inflate(fragment.layoutInflater)
            else -> fragment.context?.let { ContextHolder(it) }
        }
}
