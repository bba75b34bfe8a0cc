/*
 * Lazily supplies a value for the premium fragment. Mode 0 inflates its binding, and other modes
 * wrap its context in a ContextHolder, or return null when detached.
 */
package app.premium

import app.context.ContextHolder
import app.databinding.FragmentPremiumBinding
import com.example.audioeditor.ui.fragments.premium.PremiumFragment

class PremiumFragmentViewFactory(
    private val fragment: PremiumFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> return FragmentPremiumBinding.inflate(fragment.layoutInflater)
        }
        return fragment.context?.let { ContextHolder(it) }
    }
}
