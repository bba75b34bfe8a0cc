package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Raised when the retain-instance state of a [Fragment] is set or read.
 * A [method] of 1 reports a set, any other value a get.
 */
class RetainInstanceException(fragment: Fragment, method: Int) : FragmentOperationException(
    0,
    fragment,
    if (method == 1) {
        "Attempting to set retain instance for fragment $fragment"
    } else {
        "Attempting to get retain instance for fragment $fragment"
    }
)
