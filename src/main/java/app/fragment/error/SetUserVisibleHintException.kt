package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Raised when the user-visible hint of a [Fragment] is set.
 */
class SetUserVisibleHintException(fragment: Fragment, isVisible: Boolean) :
    FragmentStateException(
        fragment,
        "Attempting to set user visible hint to $isVisible for fragment $fragment"
    )
