package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Raised when a target fragment with a request code is set on a [Fragment].
 */
class SetTargetFragmentException(fragment: Fragment, targetFragment: Fragment, requestCode: Int) :
    FragmentOperationException(
        1,
        fragment,
        "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment"
    )
