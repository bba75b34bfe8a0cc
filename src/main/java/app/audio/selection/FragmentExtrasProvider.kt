/*
 * Returns the hosting activity's default ViewModel creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.audio.selection

import androidx.fragment.app.Fragment

class FragmentExtrasProvider(
    private val fragment: Fragment,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any = run {
        fragment.requireActivity().defaultViewModelCreationExtras
    }
}
