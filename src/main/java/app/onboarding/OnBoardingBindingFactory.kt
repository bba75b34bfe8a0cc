/*
 * Returns a value that depends on the mode. Mode 0 inflates the onboarding layout with no parent
 * and returns its binding. Any other mode wraps the fragment's context in a ContextHolder, or
 * returns null while the fragment has no context.
 */
package app.onboarding

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingFragment
import app.context.ContextHolder
import app.databinding.FragmentOnBoardingBinding as ChooseInterestBinding

class OnBoardingBindingFactory(
    private val fragment: OnBoardingFragment,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> ChooseInterestBinding.bind(
                fragment.layoutInflater.inflate(
                    R.layout.fragment_on_boarding,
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
