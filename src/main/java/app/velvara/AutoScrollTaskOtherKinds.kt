/*
 * Dispatches an AutoScrollTask by its kind, casting target to the one type each kind expects, so a
 * kind paired with the wrong target throws ClassCastException. The premium cases share a pattern:
 * an ObjectAnimator moves the screen's scroll view to a scrollY taken from a fragment field over
 * 2000 ms. After that, either a BannerAdEngine with its own kind number is posted 500 ms later, or
 * a PremiumAnimationEndListener with its own index is attached. The remaining cases act on the
 * library object held in target.
 */
package app.velvara

import app.audio2.AppUtils
import android.animation.ObjectAnimator
import android.util.Log
import app.audio.BannerAdEngine
import app.premium.PremiumAnimationEndListener
import messaging.AdParserUtils
import messaging.IntentRequest
import messaging.MessagingTask
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2
import java.util.ArrayDeque
import app.ui.insets.SheetSwipeTask
import config.ConfigTasks
import endicons.AnimatedIconDelegate
import endicons.PopupIconDelegate
import executors.TaskExecutor
import tasks.TaskHost

/**
 * The kinds of AutoScrollTask no screen of this build posts: 3 and 4 (the L/R splitter's and the
 * recording editor's progress dialogs of another version), 9 to 17 (the premium screens' auto
 * scroll: the present premium screens scroll themselves) and 18 and above (bundled library
 * runnables: a messaging task, a carousel, a side sheet's settle step, text field end icons, a
 * config queue, Firebase messaging's intent timeout, InMobi). Kind 20 and any value not listed
 * fall to the last branch, where target must be an A2.
 */
internal fun AutoScrollTask.runOtherKinds() {
        when (kind) {
            // Closes the screen's progress dialog. Both the dialog and its root view are handed to
            // AppUtils.dismissDialog.
            3 -> {
                val fragment = target as LRSplitterFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.getProgressBinding().root)
            }
            4 -> {
                val fragment = target as EditAudioFragment
                AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
            }
            // The engine is posted at 500 ms while the 2000 ms scroll is still running, so it
            // starts during the animation, not after it. It receives 2000L and kind 3.
            9 -> {
                val fragment = target as Premium3DaysTrial2Fragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.counter)
                animator.setDuration(2000).start()
                fragment.handler.postDelayed(BannerAdEngine(fragment, 2000L, 3), 500L)
            }
            // Same pattern as kind 9, but with engine kind 4. The scroll target is the fragment's
            // counter, read once when the animator is built.
            10 -> {
                val fragment = target as Premium3DaysTrialFragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.counter)
                animator.setDuration(2000).start()
                fragment.handler.postDelayed(BannerAdEngine(fragment, 2000L, 4), 500L)
            }
            // Engine kind 5 here. The engine kinds used by these premium cases (3, 4, 5, 7, 9, 11)
            // are all distinct.
            11 -> {
                val fragment = target as Premium50OfferFragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.counter)
                animator.setDuration(2000).start()
                fragment.handler.postDelayed(BannerAdEngine(fragment, 2000L, 5), 500L)
            }
            // The end listener is added after start. Because start notifies listeners right away,
            // this listener hears the animation's end but not its start. Index 0 selects this
            // screen's listener case, and retryCount is the scroll target.
            12 -> {
                val fragment = target as PremiumABTestFragment
                val scrollView = fragment.binding!!.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.retryCount)
                animator.duration = 2000L
                animator.start()
                animator.addListener(PremiumAnimationEndListener(fragment, 0))
            }
            // Engine kind 7, and the scroll target comes from state.
            13 -> {
                val fragment = target as PremiumFragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.state)
                animator.setDuration(2000).start()
                fragment.handler.postDelayed(BannerAdEngine(fragment, 2000L, 7), 500L)
            }
            // Listener index 1, and the scroll target is navigationBarPadding.
            14 -> {
                val fragment = target as PremiumNewFragment
                val scrollView = fragment.binding!!.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.navigationBarPadding)
                animator.duration = 2000L
                animator.start()
                animator.addListener(PremiumAnimationEndListener(fragment, 1))
            }
            // Posts through mainHandler rather than handler, with engine kind 9.
            15 -> {
                val fragment = target as PremiumOfferFragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.counter)
                animator.setDuration(2000).start()
                fragment.mainHandler.postDelayed(BannerAdEngine(fragment, 2000L, 9), 500L)
            }
            // Listener index 2, and the scroll target is selectedOfferIndex.
            16 -> {
                val fragment = target as PremiumSecondFragment
                val scrollView = fragment.binding!!.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.selectedOfferIndex)
                animator.setDuration(2000).start()
                animator.addListener(PremiumAnimationEndListener(fragment, 2))
            }
            // Engine kind 11, with the same 500 ms delay as the other engine cases.
            17 -> {
                val fragment = target as PremiumWeeklyTrialFragment
                val scrollView = fragment.binding.scrollView
                val animator = ObjectAnimator.ofInt(scrollView, "scrollY", fragment.counter)
                animator.setDuration(2000).start()
                fragment.handler.postDelayed(BannerAdEngine(fragment, 2000L, 11), 500L)
            }
            // Hands a new MessagingTask of kind 5 for the same host to the host's executor. The
            // cast fails unless that executor is a TaskExecutor.
            18 -> {
                val host = target as TaskHost
                (host.executor as TaskExecutor).execute(
                    MessagingTask(host, 5)
                )
            }
            // Calls v0 on the carousel layout manager held in target.
            19 -> {
                (target as CarouselLayoutManager).v0()
            }
            21 -> {
                // Clearing posted first lets a new settle step be posted while this one runs.
                val task = target as SheetSwipeTask
                task.posted = false
                val sideSheetBehavior = task.behavior as SideSheetBehavior<*>
                val dragHelper = sideSheetBehavior.i
                // If continueSettling returns true, the settle has further to go, and
                // settleToState runs again for the next step. When there is no helper, or the
                // settle has finished, x receives the target state only if h_3 equals 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h_3 == 2) {
                        sideSheetBehavior.x(task.targetState)
                    }
                } else {
                    task.settleToState(task.targetState)
                }
            }
            22 -> {
                (target as AnimatedIconDelegate).animateIcon(true)
            }
            23 -> {
                val delegate = target as PopupIconDelegate
                // The dropdown's actual visibility is read once and applied to both the icon's
                // checked state and the delegate's flag, so the two cannot disagree.
                val isPopupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setIconChecked(isPopupShowing)
                delegate.popupShowing = isPopupShowing
            }
            24 -> {
                (target as TextInputLayout).f.requestLayout()
            }
            25 -> {
                val configTasks = target as ConfigTasks
                // Runs the config queue's process with false.
                configTasks.process(false)
            }
            26 -> {
                val queueOwner = target as AdParserUtils
                val queue = queueOwner.queue
                // The queue is written while its own lock is held, so nothing else holding that
                // lock changes it during iteration. Each item is followed by itemSeparator, the
                // last one included: items a and b with separator , give a,b, and an empty queue
                // writes an empty string. commit writes synchronously on this thread.
                synchronized(queue) {
                    val edit = queueOwner.sharedPreferences.edit()
                    val key = queueOwner.queueKey
                    val builder = StringBuilder()
                    for (msg in queueOwner.queue as ArrayDeque<*>) {
                        builder.append(msg).append(queueOwner.itemSeparator)
                    }
                    edit.putString(key, builder.toString()).commit()
                }
            }
            27 -> {
                val request = target as IntentRequest
                // Logs the timeout, then completes the request's task with null. trySetResult
                // leaves an already completed task unchanged, so a late normal finish and this
                // timeout do not conflict.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.getAction() + " finishing.",
                )
                request.taskSource.trySetResult(null)
            }
            28 -> {
                // Passes the InMobiAudio target to its static a.
                InMobiAudio.a(target as InMobiAudio)
            }
            else -> {
                A2.a(target as A2)
            }
        }
}
