package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * Base class for exceptions about a fragment operation.
 * The [method] value only selects the constructor variant and is not stored.
 */
abstract class FragmentOperationException(method: Int, fragment: Fragment, msg: String) :
    FragmentStateException(fragment, msg)
