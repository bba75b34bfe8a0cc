/*
 * Handles a dialog button click by the index fixed at construction. Index 0 or 1 calls overVar as
 * a function and then dismisses the dialog. Any other index passes overVar on as a
 * NativeAdPresenter.
 */
package app.context

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.NativeAdPresenter

class DialogClickListener(
    private val overVar: Any,
    private val which: Int
) : DialogInterface.OnClickListener {

    private val action: () -> Any?
        get() = overVar as () -> Any?

    private val presenter: NativeAdPresenter
        get() = overVar as NativeAdPresenter

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Branches on the stored index; the clicked button's which is only passed on in the else
        // branch.
        when (this.which) {
            0,
            1,
                -> {
                action.invoke()
                dialog.dismiss()
            }

            else -> {
                NativeAdPresenter.a(presenter, dialog, which)
            }
        }
    }

}
