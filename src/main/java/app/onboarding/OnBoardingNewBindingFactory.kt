/*
 * Returns a value that depends on the mode. Mode 0 inflates the new onboarding layout with no
 * parent and returns its binding. Any other mode wraps the fragment's context in a ContextHolder,
 * giving null when the fragment is not attached to a context.
 */
package app.onboarding

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingNewFragment
import app.context.ContextHolder
import app.databinding.FragmentOnBoardingNewBinding as OnBoardingNewBinding

class OnBoardingNewBindingFactory(
    private val fragment: OnBoardingNewFragment,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> OnBoardingNewBinding.bind(
                fragment.layoutInflater.inflate(
                    R.layout.fragment_on_boarding_new,
                    null,
                    false
                )
            )
            else -> {
                fragment.context?.let { ContextHolder(it) }
            }
        }
    }
}
