package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * The base class for fragment related runtime exceptions.
 * @property fragment The fragment this exception is about.
 */
abstract class FragmentStateException(@JvmField val fragment: Fragment, msg: String) : RuntimeException(msg)
