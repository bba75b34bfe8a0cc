/*
 * Supplies lazily built values for the home fragment. Kind 0 inflates a PermissionsSheetBinding
 * with the fragment's layout inflater, and any other kind wraps the fragment's context in a
 * ContextHolder.
 */
package app.home

import app.context.ContextHolder
import app.databinding.PermissionsSheetBinding
import com.example.audioeditor.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Lambda

class HomeLazyInitializer(
    private val homeFragment: HomeFragment,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                PermissionsSheetBinding.inflate(homeFragment.layoutInflater)
            }

            else -> {
                // Yields null while the fragment has no context.
                homeFragment.context?.let { ContextHolder(it) }
            }
        }
    }

}
