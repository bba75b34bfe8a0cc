package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Raised when the target fragment or the target request code of a [Fragment] is read.
 * A [method] of 1 reports the target fragment, any other value the request code.
 */
class GetTargetException(fragment: Fragment, method: Int) : FragmentOperationException(
    1,
    fragment,
    if (method == 1) {
        "Attempting to get target fragment from fragment $fragment"
    } else {
        "Attempting to get target request code from fragment $fragment"
    }
)
