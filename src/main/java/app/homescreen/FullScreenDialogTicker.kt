package app.homescreen

import android.os.Handler
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import kotlin.jvm.internal.Ref

/**
 * HomeScreenFragment's full-screen dialog ticker (kind 5 of the shared DispatchRunnable): each run
 * adds 1 and reposts itself 30 ms later, so from 0 it takes 100 steps, about 3 s, to reach 100 and
 * dismiss the dialog.
 */
class FullScreenDialogTicker(
    val target: Handler,
    val payload: Ref.IntRef,
    val extra: HomeScreenFragment,
) : Runnable {
    override fun run() {
        val viewModel = payload
        // The check comes before the increment. From 99, a run sets 100 and still posts once more,
        // and the next run finds 100 and dismisses.
        if (viewModel.element < 100) {
            viewModel.element = viewModel.element + 1
            val fragment = extra
            val binding =
                fragment.secondaryBinding
            binding.progressBar.setProgress(viewModel.element)
            val handler = target
            // This same instance is reposted, so there is only one chain, and removeCallbacks on
            // it ends the chain.
            handler.postDelayed(this, 30)
        } else {
            // A null dialog is skipped.
            extra.dialog?.dismiss()
        }
    }
}
