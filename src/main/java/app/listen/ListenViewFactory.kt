/*
 * Creates one object per call, chosen by mode: a view binding inflated from the fragment's
 * layoutInflater, or a ContextHolder around its context.
 */
package app.listen

import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import app.context.ContextHolder
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.FragmentListenBinding as ListenBinding
import app.databinding.RenameDialogBinding

class ListenViewFactory(
    private val fragment: ListenFragment,
    private val mode: Int // 0: binding, 1: deleteBinding, 2: dialogBinding, 3: renameBinding, 4: contextHolder
) : () -> Any? {

    /**
     * Modes 0 to 3 pick bindings; any other value yields a ContextHolder, or null when the
     * fragment has no context.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> ListenBinding.inflate(fragment.layoutInflater)
            1 -> DeleteDialogBinding.inflate(fragment.layoutInflater)
            2 -> DialogLayoutBinding.inflate(fragment.layoutInflater)
            3 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            else -> fragment.context?.let { ContextHolder(it) }
        }
    }
}
