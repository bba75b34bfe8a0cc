/*
 * Builds one of several recorder-fragment values on demand, chosen by the index fixed at
 * construction: the screen binding, a back-navigation action, the quit-dialog binding or a context
 * holder. The result is cast unchecked to T, so each caller must pick the T that matches its
 * index.
 */
package app.recorder.ui

import app.context.ContextHolder
import app.databinding.FragmentMainRecorderBinding
import app.databinding.QuitDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment

class RecorderLazyLoader<T>(
    private val fragment: MainRecorderFragment,
    private val index: Int
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (index) {
            // The layout is inflated with no parent, so the binding's root is not attached to any
            // container yet.
            0 -> FragmentMainRecorderBinding.bind(
                fragment.layoutInflater.inflate(
                    R.layout.fragment_main_recorder,
                    null,
                    false
                )
            )

            // Acts rather than builds: on the first tab it opens the exit dialog, otherwise it
            // returns to tab 0 and relinks the tabs, then yields Unit.
            1 -> {
                val activityNow = fragment.mainActivity
                if (fragment.getBinding().viewPager.currentItem == 0) {
                    MainRecorderFragment.showExitDialog(fragment)
                } else {
                    fragment.getBinding().viewPager.setCurrentItem(0)
                    fragment.getBinding().tabLayout.setupWithViewPager(fragment.getBinding().viewPager)
                }
                Unit
            }

            2 -> QuitDialogBinding.inflate(fragment.layoutInflater)

            else -> fragment.context ?.let {
                ContextHolder(context = it) }
        } as T
    }
}
