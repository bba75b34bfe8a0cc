/*
 * Runs one of thirteen unrelated tasks chosen by kind, each casting target to the type that kind
 * expects, so a target of the wrong type fails with ClassCastException on first use. Kinds 0 to 3
 * repost this same Runnable through the target fragment's handler. Kind 0 stops once playback
 * stops, while kinds 1 to 3 repost on every run. Kind 5 wraps another Runnable, 6 is one step of a
 * bottom-sheet settle, 10 and 11 chain library work on the target's fields, and the remaining
 * kinds act once per run.
 */
package app.library.listeners

import android.net.ConnectivityManager
import androidx.fragment.app.f_2
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.settings.language.LanguageFragment
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.remoteconfig.internal.k_2
import com.singular.sdk.internal.g_2
import com.singular.sdk.internal.l_2
import com.singular.sdk.internal.n0_2
import com.singular.sdk.internal.o0_2
import com.singular.sdk.internal.o_2
import com.singular.sdk.internal.p_2
import com.singular.sdk.internal.s_2
import com.singular.sdk.internal.t0_2
import com.singular.sdk.internal.z0_2
import app.databinding.AdLayoutBinding
import app.ui.insets.SheetSwipeTask
import compat.ColorCompat
import format.TimeFormatter
import remote.ConfigTasks
import startup.SdkHolder
import storage.EventQueue
import tasks.TaskContinuation
import util.NavigationHelper
import org.json.JSONObject
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * The kinds of SwitchRunnable that nothing in this build constructs, moved out of it as they stand:
 * 0-3 (the library player, premium offer/second and language screens of another version), 4
 * (Facebook's media view), 5 (an executor wrapper), 6 (a bottom sheet settle step), 7 (a text field
 * end icon), 8 (a thread flag), 9 (Firebase Perf's app start trace), 10 (Firebase Remote Config's
 * fetch), 11 (Singular's single-event sender) and any other kind (the Singular instance's start).
 */
internal class SwitchRunnableOtherKinds(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                // Nothing happens unless a() on the target returns true. Date.before being false
                // means the time read from n is at or after the fetch info's b date, and only then
                // are the two ConfigTasks tasks combined; otherwise g() is called.
                if ((this.target as k_2).a()) {
                    val fetchInfo = (this.target as k_2).o.b()
                    if (!Date((this.target as k_2).n.currentTimeMillis()).before(fetchInfo.b)) {
                        val firstTask = ((this.target as k_2).i as ConfigTasks).primaryTask()
                        val secondTask = ((this.target as k_2).i as ConfigTasks).secondaryTask()
                        // whenAllComplete finishes when both tasks finish, whether they failed or
                        // not, so TaskContinuation kind 8 always runs on executor f with both
                        // tasks to inspect.
                        val allComplete = Tasks.whenAllComplete(firstTask, secondTask)
                        val continuedTask = allComplete.continueWithTask(
                            (this.target as k_2).f,
                            TaskContinuation(8, this.target as k_2, firstTask, secondTask)
                        )
                        // Wrapping continuedTask in whenAllComplete again lets f_2 kind 26 run on
                        // f even when the continuation itself failed.
                        val whenAllComplete = Tasks.whenAllComplete(continuedTask)
                        whenAllComplete.continueWith(
                            (this.target as k_2).f,
                            f_2(26, (this.target as k_2), continuedTask)
                        )
                    } else {
                        (this.target as k_2).g()
                    }
                }
            }
            // ThreadLocal.set affects only the thread running this Runnable; other threads keep
            // their own value.
            8 ->
                ((this.target as AdLayoutBinding).threadFlag as ThreadLocal<Boolean>).set(true)
            0 -> {
                // Updates the playback progress while playing and schedules the next update
                val player = (this.target as LibraryAudioPlayerFragment).mediaPlayer
                // The chain ends as soon as there is no player or it is not playing, because only
                // this branch reposts.
                if (player != null && player.isPlaying) {
                    val duration = player.duration
                    // Progress is a percentage of the duration: at 30000 ms of 120000 ms, 30000f /
                    // 120000 * 100 = 25.0, truncated to 25. The next update is posted 100 ms
                    // later.
                    val currentPosition = player.currentPosition
                    (this.target as LibraryAudioPlayerFragment).binding.seekBar.progress =
                        (currentPosition.toFloat() / duration * 100).toInt()
                    (this.target as LibraryAudioPlayerFragment).binding.currentTimeText.text =
                        TimeFormatter.formatTime(currentPosition)
                    (this.target as LibraryAudioPlayerFragment).handler.postDelayed(this, 100L)
                }
            }
            9 -> {
                if ((this.target as AppStartTrace).l == null) {
                    (this.target as AppStartTrace).u = true
                }
            }
            5 -> {
                // Exceptions from the wrapped Runnable are logged and swallowed so they do not
                // reach the executing thread; Errors are not Exceptions and still propagate.
                try {
                    (this.target as Runnable).run()
                } catch (e: Exception) {
                    NavigationHelper.log("Executor", "Background execution failure.", e)
                }
            }
            // Each 16 ms step, about 60 per second, moves the strip by scrollSpeed times
            // scrollDirection.
            1 -> {
                (this.target as PremiumOfferFragment).scrollPosition = (this.target as PremiumOfferFragment).scrollPosition + ((this.target as PremiumOfferFragment).scrollSpeed * (this.target as PremiumOfferFragment).scrollDirection)
                (this.target as PremiumOfferFragment).binding.scrollView.scrollTo((this.target as PremiumOfferFragment).scrollPosition, 0)
                // The limit is the content width minus the visible width. Content 1200 px wide in
                // a 400 px view gives 800, so at speed 2 moving right the direction flips after
                // 400 steps, and it flips again on reaching 0. The repost below runs either way.
                if ((this.target as PremiumOfferFragment).scrollPosition >= (((this.target as PremiumOfferFragment).binding.scrollView.getChildAt(0).width) - ((this.target as PremiumOfferFragment).binding.scrollView.getWidth())) || (this.target as PremiumOfferFragment).scrollPosition <= 0) {
                    (this.target as PremiumOfferFragment).scrollDirection = -1 * (this.target as PremiumOfferFragment).scrollDirection
                }
                (this.target as PremiumOfferFragment).handler.postDelayed(this, 16L)
            }
            7 ->
                (this.target as TextInputLayout).d.i.let { it ->
                    it.performClick()
                    // Called after the click so the icon's drawables skip any state-change
                    // animation and show their final state at once.
                    it.jumpDrawablesToCurrentState()
                }
            2 -> {
                (this.target as PremiumSecondFragment).scrollPosition += (this.target as PremiumSecondFragment).scrollSpeed * (this.target as PremiumSecondFragment).scrollDirection
                (this.target as PremiumSecondFragment)._binding!!.scrollView.scrollTo((this.target as PremiumSecondFragment).scrollPosition, 0)
                // Uses the same bounce rule as kind 1, with the views read through _binding.
                if ((this.target as PremiumSecondFragment).scrollPosition >= ((this.target as PremiumSecondFragment)._binding!!.scrollView.getChildAt(0).width) - ((this.target as PremiumSecondFragment)._binding!!.scrollView.width) || (this.target as PremiumSecondFragment).scrollPosition <= 0) {
                    (this.target as PremiumSecondFragment).scrollDirection = -1 * (this.target as PremiumSecondFragment).scrollDirection
                }
                (this.target as PremiumSecondFragment).handler.postDelayed(this, 16L)
            }
            6 -> {
                (this.target as SheetSwipeTask).isPosted = false
                val dragHelper = ((this.target as SheetSwipeTask).behavior as BottomSheetBehavior<*>).M
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (((this.target as SheetSwipeTask).behavior as BottomSheetBehavior<*>).L == 2) {
                        ((this.target as SheetSwipeTask).behavior as BottomSheetBehavior<*>).I((this.target as SheetSwipeTask).targetState)
                    }
                } else {
                    (this.target as SheetSwipeTask).settle((this.target as SheetSwipeTask).targetState)
                }
            }
            11 -> {
                // Sends the oldest stored event when online and removes it once accepted
                val instance = t0_2.p
                // Every exit other than an accepted send leaves the stored entry in place. This
                // holds when instance.l is false, when no network is connected, when the queue is
                // empty, when the batch is rejected and when any Throwable is caught.
                if (!instance.l) {
                    g_2.e
                } else {
                    val context = (this.target as g_2).a
                    z0_2.b
                    val activeNetworkInfo =
                        (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected)) {
                        g_2.e
                    } else {
                        try {
                            val store = (this.target as g_2).b as o0_2
                            // The head is read with peek under the store's lock, so it stays
                            // queued until the send is accepted.
                            val result = synchronized(store) {
                                store.a.peek()
                            }
                            if (result == null) {
                                g_2.e
                            } else {
                                val batch = l_2.b(result)
                                g_2.e
                                // Only when e returns true is the entry removed and c called.
                                // Removal takes the lock again, and the database is closed in
                                // finally even if removeFirst throws.
                                if (batch.e(instance)) {
                                    z0_2.k((this.target as g_2).a, batch.c().toString())
                                    val queueStore = (this.target as g_2).b as o0_2
                                    synchronized(queueStore) {
                                        val queue = queueStore.a
                                        val database = (queue.openHelper as n0_2).writableDatabase
                                        try {
                                            EventQueue.removeFirst(database)
                                        } finally {
                                            database.close()
                                        }
                                    }
                                    (this.target as g_2).c()
                                }
                            }
                        } catch (e2: Throwable) {
                            g_2.e
                            e2.message
                        }
                    }
                }
            }
            // Resets the view before replacing its media API: children and the old component API
            // are dropped, and a new API is created from the constructor params' context. It is
            // attached first and only then initialized with this view.
            4 -> {
                (this.target as MediaView).removeAllViews()
                (this.target as MediaView).mAdComponentViewApi = null
                (this.target as MediaView).mMediaViewApi = DynamicLoaderFactory.makeLoader((this.target as MediaView).mConstructorParams.getContext()).createMediaViewApi()
                (this.target as MediaView).attachAdComponentViewApi((this.target as MediaView).mMediaViewApi)
                (this.target as MediaView).mMediaViewApi.initialize((this.target as MediaView).mConstructorParams, this.target as MediaView)
            }
            // Polls every 10 ms. A missing context skips the update and any exception is
            // swallowed, but the repost after the try still runs, so the loop goes on.
            3 -> {
                try {
                    val context = (this.target as LanguageFragment).context
                    if (context != null) {
                        val tintList = (this.target as LanguageFragment).binding.doneButton.getBackgroundTintList()
                        // The done text follows the button tint: white when the tint's default
                        // color equals appBlue, and black otherwise, including when there is no
                        // tint list.
                        if (tintList == null || tintList.getDefaultColor() != context.getColor(R.color.appBlue)) {
                            (this.target as LanguageFragment).binding.doneText.setTextColor(ColorCompat.getColor(context, R.color.textColorBlack))
                        } else {
                            (this.target as LanguageFragment).binding.doneText.setTextColor(ColorCompat.getColor(context, R.color.white))
                        }
                    }
                } catch (e: Exception) {
                }
                (this.target as LanguageFragment).handler.postDelayed(this, 10L)
            }
            else -> {
                t0_2.p.f.i.c(t0_2.p.f, t0_2.p.a)
                ((this.target as SdkHolder).sdk as t0_2).b.c()
            }
        }
    }
}
