/*
 * Returns either the hosting activity's default ViewModel factory or its ViewModelStore, chosen by
 * the index fixed at construction. The value is looked up fresh on each invoke, and
 * requireActivity throws if the fragment is not attached.
 */
package app.recorder.files

import androidx.fragment.app.Fragment

/**
 * Supplies the hosting activity's ViewModel factory (even index) or ViewModelStore (odd index).
 */
class ViewModelProviderLambda(
    val fragment: Fragment,
    @JvmField val index: Int
) : Function0<Any> {

    /**
     * The alternation holds only for indexes 0 to 13. Any other value, such as 15 or -1, falls to
     * else and returns the factory even when odd.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().defaultViewModelProviderFactory
        1 -> fragment.requireActivity().viewModelStore
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelProviderFactory
        5 -> fragment.requireActivity().viewModelStore
        6 -> fragment.requireActivity().defaultViewModelProviderFactory
        7 -> fragment.requireActivity().viewModelStore
        8 -> fragment.requireActivity().defaultViewModelProviderFactory
        9 -> fragment.requireActivity().viewModelStore
        10 -> fragment.requireActivity().defaultViewModelProviderFactory
        11 -> fragment.requireActivity().viewModelStore
        12 -> fragment.requireActivity().defaultViewModelProviderFactory
        13 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
