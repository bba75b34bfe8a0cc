/*
 * Packs several small jobs into one Runnable: taskType picks the branch in run, and each branch
 * casts the untyped target, payload and extra slots to what it needs. Kind 2 calls a Callable,
 * turns exceptions into null, and posts a kind-1 runnable to a Handler, which gives the result to
 * a Consumer. Kind 3 starts a Processor job. The ticker kinds bump a shared Ref.IntRef, show it on
 * a progress bar and repost themselves every 30 ms until the count reaches 100. Then they dismiss
 * the fragment's dialog.
 */
package tasks.runner

import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken as WorkToken
import androidx.work.WorkerParameters.RuntimeExtras as WorkExtras
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.core.util.Consumer as ResultConsumer
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

/** Runnable that performs one of several tasks, selected by [taskType]. */
class DispatchRunnable(
    var taskType: Int,
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    /**
     * Slots are cast only here, so a runnable built with a kind whose slots don't match fails at
     * run time with a ClassCastException.
     */
    override fun run() {
        // A kind with no branch, such as 0 or 10, falls through and the run does nothing.
        when (taskType) {
            // Kinds 0 and 14-21 were R8-merged library runnables (AppCompat font callback, InMobi/AdMob
            // mediation view binding, Crashlytics report queue, Singular retry and config save); those
            // libraries run their own, and nothing here constructs those kinds.
            1 -> (payload as ResultConsumer<Any?>).accept(extra)
            // The Callable runs on the current thread and its result moves to the Handler in
            // target; a Callable returning 5 ends with consumer.accept(5) running later on that
            // Handler's looper.
            2 -> {
                val result = try {
                    (payload as Callable<*>).call()
                } catch (e: Exception) {
                    // Any Exception becomes a null result, so the consumer can't tell a failure
                    // from a genuine null.
                    null
                }
                val consumer = extra as ResultConsumer<Any?>?
                val targetHandler = target as Handler
                // The kind-1 runnable reads the consumer from payload and the result from extra;
                // its target is this, which kind 1 never reads.
                targetHandler.post(
                    DispatchRunnable(1, this, consumer, result)
                )
            }
            // Slot layout follows the Processor constructor below: payload is the Processor, extra
            // the token, target the runtime extras.
            3 -> (payload as Processor).startWork(extra as WorkToken, target as WorkExtras)
            // HomeFragment and HomeScreenFragment are one home screen.
            4 -> app.homescreen.FullScreenDialogTicker(target as android.os.Handler, payload as Ref.IntRef, extra as HomeScreenFragment).run()
            // Kind 5 does exactly what kind 4 does.
            5 -> app.homescreen.FullScreenDialogTicker(target as android.os.Handler, payload as Ref.IntRef, extra as HomeScreenFragment).run()
            // The ticker pattern shared by kinds 6 to 9 and 11 to 13: payload is the running
            // count, extra the fragment and target the Handler that reposts.
            6 -> {
                val viewModel = payload as Ref.IntRef
                // From 0 it takes 100 runs, each at least 30 ms apart, so the dialog closes no
                // sooner than about 3 s later; a count already at 100 or more dismisses on the
                // first run.
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium3DaysTrial2Fragment
                    val binding =
                        fragment.dialogBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    // Reposting this instance rather than a new one keeps the same count, and
                    // removeCallbacks with this object stops the loop.
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium3DaysTrial2Fragment).dialog?.dismiss()
                }
            }
            7 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium3DaysTrialFragment
                    val binding =
                        fragment.dialogBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium3DaysTrialFragment).dialog?.dismiss()
                }
            }
            // Same ticker, drawing on badgeBinding's bar and closing alertDialog at 100.
            8 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium50OfferFragment
                    val binding =
                        fragment.badgeBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium50OfferFragment).alertDialog?.dismiss()
                }
            }
            9 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumABTestFragment
                    // The object returned by getViewModel() serves as the binding here and must
                    // expose progressBar.
                    val binding =
                        fragment.getViewModel()
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumABTestFragment).navigator?.dismiss()
                }
            }
            // Kind 10 ticked the purchased badge of another version of PremiumNewFragment; the
            // present screen has no badge dialog, and nothing posts this kind.
            11 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumOfferFragment
                    val binding =
                        fragment.badgeBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumOfferFragment).pendingDialog?.dismiss()
                }
            }
            // Same ticker, taking the bar from the viewModel property and dismissing through
            // navController.
            12 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumSecondFragment
                    val binding =
                        fragment.viewModel
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumSecondFragment).navController?.dismiss()
                }
            }
            13 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumWeeklyTrialFragment
                    val binding =
                        fragment.badgeBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumWeeklyTrialFragment).progressDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Builds a kind-3 runnable, putting the extras in target, the Processor in payload and the
     * token in extra.
     */
    constructor(
        processor: Processor,
        taskWrapper: WorkToken?,
        thread: WorkExtras?,
    ): this(3, thread, processor, taskWrapper)

    /** Progress ticker that counts up to 100 and then dismisses the fragment's dialog. */
    constructor(
        payload: Ref.IntRef?,
        fragment: Fragment?,
        thread: Handler?,
        taskType: Int,
    ): this(taskType, thread, payload, fragment)
}
