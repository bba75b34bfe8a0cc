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
 * Runnable that performs one of several tasks on [target], chosen by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Each kind casts target to a different type, so target must have the type its kind expects,
     * or the cast throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            13 -> {
                var th: Throwable? = null
                try {
                    this.sendPendingBatches()
                } catch (th2: Throwable) {
                    th = th2
                }
                // Whatever happens, p_2's semaphore a is released exactly once. It is released
                // before the rethrow if reporting fails, and after the report otherwise.
                if (th != null) {
                    try {
                        val m = p_2.m
                        z0_2.a(th as Throwable)
                        (this.target as p_2).c(th as Throwable)
                    } catch (th3: Throwable) {
                        (this.target as p_2).a.release()
                        // a has already been released above, so the error can propagate without
                        // leaving a held.
                        throw th3
                    }
                }
                (this.target as p_2).a.release()
            }
            10 -> {
                if ((this.target as k_2).a()) {
                    val fetchInfo = (this.target as k_2).o.b()
                    // Nothing is fetched before fetchInfo.b. Until that moment passes, g() runs
                    // instead.
                    if (!Date((this.target as k_2).n.currentTimeMillis()).before(fetchInfo.b)) {
                        val firstTask = ((this.target as k_2).i as ConfigTasks).primaryTask()
                        val secondTask = ((this.target as k_2).i as ConfigTasks).secondaryTask()
                        // The continuation runs only after both tasks have settled, whether they
                        // succeeded or failed, so it can inspect each one.
                        val allComplete = Tasks.whenAllComplete(firstTask, secondTask)
                        val continuedTask = allComplete.continueWithTask(
                            (this.target as k_2).f,
                            TaskContinuation(8, this.target as k_2, firstTask, secondTask)
                        )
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
            // This sets the flag only for the thread that runs this runnable.
            8 ->
                ((this.target as AdLayoutBinding).threadFlag as ThreadLocal<Boolean>).set(true)
            0 -> {
                // Updates the playback progress while playing and schedules the next update
                val player = (this.target as LibraryAudioPlayerFragment).mediaPlayer
                // Once playback stops, the update is not reposted, which ends the 100 ms loop.
                if (player != null && player.isPlaying) {
                    val duration = player.duration
                    // The progress bar is in percent. For example, 30000 ms of 120000 ms gives 25.
                    val currentPosition = player.currentPosition
                    (this.target as LibraryAudioPlayerFragment).binding.seekBar.progress =
                        (currentPosition.toFloat() / duration * 100).toInt()
                    (this.target as LibraryAudioPlayerFragment).binding.currentTimeText.text =
                        TimeFormatter.formatTime(currentPosition)
                    (this.target as LibraryAudioPlayerFragment).handler.postDelayed(this, 100L)
                }
            }
            9 -> {
                // u is set only while l is still null.
                if ((this.target as AppStartTrace).l == null) {
                    (this.target as AppStartTrace).u = true
                }
            }
            12 -> {
                var th2: Throwable? = null
                try {
                    this.removeSentBatch()
                } catch (th3: Throwable) {
                    th2 = th3
                }
                if (th2 != null) {
                    try {
                        val m2 = p_2.m
                        z0_2.a(th2 as Throwable)
                        (((this.target as o_2).h as SwitchRunnable).target as p_2).c(th2 as Throwable)
                    } catch (th4: Throwable) {
                        ((this.target as o_2).g as Semaphore).release()
                        throw th4
                    }
                }
                ((this.target as o_2).g as Semaphore).release()
            }
            5 -> {
                // Only Exception is caught and logged. An Error still propagates from run().
                try {
                    (this.target as Runnable).run()
                } catch (e: Exception) {
                    NavigationHelper.log("Executor", "Background execution failure.", e)
                }
            }
            // The banner moves back and forth, advancing scrollSpeed pixels in scrollDirection
            // every 16 ms.
            1 -> {
                (this.target as PremiumOfferFragment).scrollPosition = (this.target as PremiumOfferFragment).scrollPosition + ((this.target as PremiumOfferFragment).scrollSpeed * (this.target as PremiumOfferFragment).scrollDirection)
                (this.target as PremiumOfferFragment).binding.scrollView.scrollTo((this.target as PremiumOfferFragment).scrollPosition, 0)
                // The furthest scroll is child width minus viewport width. With 1200 and 400, the
                // position bounces between 0 and 800. Either end flips the direction.
                if ((this.target as PremiumOfferFragment).scrollPosition >= (((this.target as PremiumOfferFragment).binding.scrollView.getChildAt(0).width) - ((this.target as PremiumOfferFragment).binding.scrollView.getWidth())) || (this.target as PremiumOfferFragment).scrollPosition <= 0) {
                    (this.target as PremiumOfferFragment).scrollDirection = -1 * (this.target as PremiumOfferFragment).scrollDirection
                }
                (this.target as PremiumOfferFragment).handler.postDelayed(this, 16L)
            }
            7 ->
                (this.target as TextInputLayout).d.i.let { it ->
                    it.performClick()
                    // This skips the drawable transition animation that the click would otherwise
                    // show.
                    it.jumpDrawablesToCurrentState()
                }
            2 -> {
                (this.target as PremiumSecondFragment).scrollPosition += (this.target as PremiumSecondFragment).scrollSpeed * (this.target as PremiumSecondFragment).scrollDirection
                (this.target as PremiumSecondFragment)._binding!!.scrollView.scrollTo((this.target as PremiumSecondFragment).scrollPosition, 0)
                // This is the same bounce rule as kind 1, but it reads _binding, which must be
                // non-null while the loop is posted.
                if ((this.target as PremiumSecondFragment).scrollPosition >= ((this.target as PremiumSecondFragment)._binding!!.scrollView.getChildAt(0).width) - ((this.target as PremiumSecondFragment)._binding!!.scrollView.width) || (this.target as PremiumSecondFragment).scrollPosition <= 0) {
                    (this.target as PremiumSecondFragment).scrollDirection = -1 * (this.target as PremiumSecondFragment).scrollDirection
                }
                (this.target as PremiumSecondFragment).handler.postDelayed(this, 16L)
            }
            6 -> {
                (this.target as SheetSwipeTask).isPosted = false
                // isPosted is cleared first, so settle() can post this runnable again while the
                // drag helper is still moving.
                val dragHelper = ((this.target as SheetSwipeTask).behavior as BottomSheetBehavior<*>).M
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    // When settling has finished, the state is changed only if L is still 2.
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
                            // peek() leaves the event in the queue. It is removed only after the
                            // send is accepted, so a failed send is retried later.
                            val result = synchronized(store) {
                                store.a.peek()
                            }
                            if (result == null) {
                                g_2.e
                            } else {
                                val batch = l_2.b(result)
                                g_2.e
                                // The event is deleted only when e() accepts the batch. Otherwise
                                // it stays at the head of the queue.
                                if (batch.e(instance)) {
                                    z0_2.k((this.target as g_2).a, batch.c().toString())
                                    val queueStore = (this.target as g_2).b as o0_2
                                    synchronized(queueStore) {
                                        val queue = queueStore.a
                                        val database = (queue.openHelper as n0_2).writableDatabase
                                        // The writable database is closed even if removing the
                                        // event fails. The lock on the store is held for the whole
                                        // removal.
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
                            // A failure here is swallowed, and the event stays queued for a later
                            // run.
                            g_2.e
                            e2.message
                        }
                    }
                }
            }
            // The old views and component API are dropped before a new media view API is created
            // and attached.
            4 -> {
                (this.target as MediaView).removeAllViews()
                (this.target as MediaView).mAdComponentViewApi = null
                (this.target as MediaView).mMediaViewApi = DynamicLoaderFactory.makeLoader((this.target as MediaView).mConstructorParams.getContext()).createMediaViewApi()
                (this.target as MediaView).attachAdComponentViewApi((this.target as MediaView).mMediaViewApi)
                (this.target as MediaView).mMediaViewApi.initialize((this.target as MediaView).mConstructorParams, this.target as MediaView)
            }
            // The button colour is re-checked every 10 ms. The repost happens even when context is
            // null or styling throws.
            3 -> {
                try {
                    val context = (this.target as LanguageFragment).context
                    if (context != null) {
                        val tintList = (this.target as LanguageFragment).binding.doneButton.getBackgroundTintList()
                        // Text is white only when the button's default tint is exactly appBlue,
                        // and black otherwise, including when there is no tint.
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
                // Any kind not listed above takes this branch.
                t0_2.p.f.i.c(t0_2.p.f, t0_2.p.a)
                ((this.target as SdkHolder).sdk as t0_2).b.c()
            }
        }
    }

    /**
     * b is held for the whole pass. a is held only while g is read from s_2.
     */
    @Throws(Throwable::class)
    private fun sendPendingBatches() {
        try {
            (this.target as p_2).b.acquire()
            (this.target as p_2).a.acquire()
        } catch (th: Throwable) {
            val m = p_2.m
            z0_2.a(th)
        }
        (this.target as p_2).g = ((this.target as p_2).l as s_2).b()
        (this.target as p_2).a.release()
        val m = p_2.m
        (this.target as p_2).k.size
        // All batches share this executor. Each batch is started on its own new single-thread
        // executor.
        val sendExecutor = Executors.newSingleThreadExecutor()
        val keys = (this.target as p_2).k.keys.toTypedArray()
        val linkedList = LinkedList<String>()
        for (i in keys.indices) {
            // Keys are JSON strings. Only batches whose send_id is lower than the snapshot g are
            // sent in this pass.
            if (JSONObject(keys[i]).getLong("send_id") < (this.target as p_2).g) {
                linkedList.add(keys[i])
            }
        }
        val pendingKeys = linkedList.toTypedArray()
        // The semaphore starts with no permits, and each finished batch is expected to release
        // one.
        val semaphore = Semaphore(0, true)
        for (str in pendingKeys) {
            val batch = (this.target as p_2).k[str] as l_2
            val m2 = p_2.m
            batch.toString()
            try {
                // If starting a batch fails, the failure is reported and the loop continues with
                // the next key.
                Executors.newSingleThreadExecutor().execute(
                    o_2(this, batch, str, sendExecutor, semaphore)
                )
            } catch (th: Throwable) {
                val m3 = p_2.m
                z0_2.a(th)
                (this.target as p_2).c(th)
            }
        }
        try {
            // This waits up to 60 s for one permit per pending batch. The result of tryAcquire is
            // not checked, so the code continues after the wait either way.
            semaphore.tryAcquire(pendingKeys.size, 60L, TimeUnit.SECONDS)
        } catch (th2: Throwable) {
            try {
                val m2 = p_2.m
                z0_2.a(th2)
            } catch (th3: Throwable) {
                (this.target as p_2).b.release()
                throw th3
            }
        }
        (this.target as p_2).b.release()
    }

    /**
     * This drops the batch both from the in-memory map k and from the store under its lock.
     */
    @Throws(Throwable::class)
    private fun removeSentBatch() {
        (((this.target as o_2).h as SwitchRunnable).target as p_2).k.remove((this.target as o_2).c)
        val sendStore = (((this.target as o_2).h as SwitchRunnable).target as p_2).l as s_2
        val key = (this.target as o_2).c
        // Removal from the store is serialized on sendStore, so it cannot interleave with other
        // synchronized users of that store.
        synchronized(sendStore) {
            s_2.c
            sendStore.a.a(key)
        }
    }
}
