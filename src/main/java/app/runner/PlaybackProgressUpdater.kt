package app.runner

import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.t1_2
import androidx.lifecycle.e0_2
import androidx.viewpager.widget.ViewPager
import b1.e_2
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.n_2
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import g4.l_2
import app.audio2.AppUtils
import androidx.core.content.ContextCompat
import java.util.HashMap
import java.util.WeakHashMap
import m2.m_2
import s0.a1_2
import v4.f_2

/**
 * One Runnable whose action is chosen by kind. target is cast to a type that depends on kind, so a
 * mismatched pair fails with ClassCastException inside run(). Any kind above 28 takes the
 * volume-boost branch.
 */
class PlaybackProgressUpdater(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as c_2).let { drawable -> drawable.a(true); drawable.invalidateSelf() }
            1 -> (target as t1_2).let { listView -> listView.n = null; listView.drawableStateChanged() }
            2 -> runShowSoftKeyboard()
            3 -> runShowOverflowMenu()
            4 -> runAutoScroll()
            5 -> (target as e_2).p(0)
            6 -> {
                a0.e_2.u(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }
            7 -> {
                val dataHolder = target as e0_2
                // The read-and-replace happens under dataHolder.a. A value written by another
                // thread holding that lock is either taken here or left in f for a later run,
                // never taken twice. f(pendingValue) is called outside the lock.
                val pendingValue = synchronized(dataHolder.a) {
                    val value = dataHolder.f
                    dataHolder.f = e0_2.k
                    value
                }
                dataHolder.f(pendingValue)
            }
            8 -> (target as m_2).onLoaderReleased()
            9 -> refreshInvalidatedTables()
            10 -> (target as ViewPager).let { pager -> pager.setScrollState(0); pager.populate() }
            11 -> (target as f_2).let { item -> item.o = false; item.c() }
            12 -> (target as n_2).let { requestTarget -> requestTarget.d.i(requestTarget) }
            13 -> {
                val referenceCleaner = target as k6.c_2
                // Drains the reference queue until the thread is stopped
                while (true) {
                    try {
                        // The outer loop has no exit, so this branch ends only when something
                        // other than InterruptedException is thrown.
                        while (true) {
                            referenceCleaner.b(referenceCleaner.d.remove() as k6.b_2)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            14 -> updateAudioToVideoProgress()
            15 -> updateCompressProgress()
            16 -> updateConvertFormatProgress()
            17 -> updateEqualizerProgress()
            18 -> updateInsertAudioProgress()
            19 -> updateLRSplitterProgress()
            20 -> updateMergeAudiosProgress()
            21 -> updateMixAudioProgress()
            22 -> updateJalleRiaProgress()
            23 -> updateEditAudioProgress()
            24 -> updateRingtoneProgress()
            25 -> updateAudioSpeedProgress()
            26 -> updateQuabeZaProgress()
            27 -> updateTrimAudioProgress()
            28 -> updatePelroLinProgress()
            else -> updateAlveLioProgress()
        }
    }

    /**
     * Returns column 0 of every row flagged invalidated = 1, and an empty set when there are none.
     * h.D() runs only when at least one id was found, so an empty result issues no further
     * statement.
     */
    fun collectInvalidatedIds(): Set<Int> {
        val target = this.target as l_2
        val result = buildSet {
            target.a.l(k4.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (result.isNotEmpty()) {
            // If h is null, checkNotNull throws IllegalStateException. The caller catches that,
            // logs it and treats it as no invalidations, so observers are not notified on that
            // run.
            checkNotNull(target.h)
            val statement = requireNotNull(target.h)
            statement.D()
        }
        return result
    }

    private fun refreshInvalidatedTables() {
        val tracker = target as l_2
        // The read lock covers the whole query. The early return in the else branch still passes
        // through finally, so the lock is released on every path, including the exception paths.
        val lock = tracker.a.h.readLock()
        lock.lock()
        val invalidatedIds: Set<Int> = try {
            // The checks run in order and short-circuit. The flag f is only cleared when b() is
            // true, and clearing it with compareAndSet lets just one concurrent run pass. A run
            // that finds f already false returns without querying.
            if (tracker.b() && tracker.f.compareAndSet(true, false) && !tracker.a.g().writableDatabase.N()) {
                val writableDatabase = tracker.a.g().writableDatabase
                writableDatabase.H()
                // F() is reached only if collecting the ids did not throw. I() runs in every case.
                try {
                    val ids = collectInvalidatedIds()
                    writableDatabase.F()
                    ids
                } finally {
                    writableDatabase.I()
                }
            } else {
                return
            }
        } catch (e: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            emptySet()
        } catch (e: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            emptySet()
        } finally {
            lock.unlock()
        }
        // Observers are called after the read lock has been released. The loop holds tracker.j's
        // monitor, so other code that locks on j cannot change the map mid-iteration. Every
        // observer receives the same set.
        if (invalidatedIds.isNotEmpty()) {
            synchronized(tracker.j) {
                val iterator = tracker.j.iterator()
                while (iterator.hasNext()) {
                    ((iterator.next() as Map.Entry<*, *>).value as g4.k_2).a(invalidatedIds)
                }
            }
        }
    }

    /**
     * h works as a one-shot flag. It is cleared after the request, so repeated posts ask for the
     * keyboard once. "input_method" is the value of Context.INPUT_METHOD_SERVICE.
     */
    private fun runShowSoftKeyboard() {
        val target = this.target as SearchAutoComplete
        if (target.h) {
            (target.context.getSystemService("input_method") as InputMethodManager).showSoftInput(target, 0)
            target.h = false
        }
    }

    /**
     * Does nothing when the toolbar has no menu view or the menu view has no presenter.
     */
    private fun runShowOverflowMenu() {
        val target = this.target as Toolbar
        val actionMenuView = target.b
        if (actionMenuView != null) {
            val menuPresenter = actionMenuView.v
            if (menuPresenter != null) {
                menuPresenter.n()
            }
        }
    }

    private fun runAutoScroll() {
        val scrollHelper = target as y0.g_2
        if (scrollHelper.q) {
            if (scrollHelper.o) {
                scrollHelper.o = false
                // First tick only: e and f both start at now, g = -1 marks the scroll as not yet
                // stopping, and h is set to 0.5.
                val startTime = AnimationUtils.currentAnimationTimeMillis()
                scrollHelper.b.e = startTime
                scrollHelper.b.g = -1L
                scrollHelper.b.f = startTime
                scrollHelper.b.h = 0.5f
            }
            val scroller = scrollHelper.b
            // The scroll counts as finished only once g has been set to a positive time and i ms
            // have passed since it. While g is -1 it never finishes here.
            val finished = scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i
            if (!finished && scrollHelper.f()) {
                if (scrollHelper.p) {
                    scrollHelper.p = false
                    val now = SystemClock.uptimeMillis()
                    // Action 3 is MotionEvent.ACTION_CANCEL. Because p is cleared first, the view
                    // receives the cancel once per scroll, not on every frame. The event is
                    // recycled right after use.
                    val cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                    scrollHelper.d.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
                // f is set in the first-tick block. A zero here means that block never ran for
                // this scroller.
                if (scroller.f == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val value = scroller.a(currentTime)
                val elapsed = currentTime - scroller.f
                scroller.f = currentTime
                // The delta is elapsed ms × 4v(1 − v) × d, truncated toward zero by toInt. The
                // factor is 1.0 at v = 0.5 and 0 at v = 0 or 1. For example, v = 0.5, 16 ms
                // elapsed and d = 10 give a delta of 160.
                val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                scrollHelper.s.scrollListBy(delta)
                val view: View = scrollHelper.d
                @Suppress("UNUSED_VARIABLE")
                val weakMap: WeakHashMap<*, *> = a1_2.a
                // Reposts on the next animation frame. The loop stops by clearing q once the
                // scroll has finished or f() returns false.
                view.postOnAnimation(this)
            } else {
                scrollHelper.q = false
            }
        }
    }

    /**
     * Progress ticks run on the fragment's handler and repost every 100 ms only while the player
     * exists and isPlaying. A pause, stop or null player ends the loop, and it restarts only when
     * posted again.
     */
    private fun updateAudioToVideoProgress() {
        val target = this.target as AudioToVideo
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            if (!target.isTrimming) {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                val currentPosition = mediaPlayer.currentPosition
                if (target.isVideoPreview) {
                    // The video bar receives the value truncated to an Int, for example 42.9
                    // becomes 42. The audio bar takes the Float unchanged.
                    target.binding.videoSeekBar.setProgress(progressFraction.toInt())
                    target.binding.videoTimeText.text =
                        AppUtils.formatDuration(currentPosition) + "/" + AppUtils.formatDuration(mediaPlayer.duration)
                } else {
                    target.binding.audioSeekBar.setProgress(progressFraction)
                    target.binding.audioTimeText.text = AppUtils.formatDuration(currentPosition)
                }
            } else {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.trimBinding.seekBar.setProgress(progressFraction)
                target.context?.let { ctx -> target.trimBinding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    // A fresh map with one entry, keyed by the bar's current progress, is built on
                    // every tick.
                    markers[target.trimBinding.seekBar.progress] = ""
                    return@run target.trimBinding.seekBar.setMarker(markers)
                }
                val durationMs = mediaPlayer.duration
                // The ×100 and ÷100 cancel, leaving fraction × duration in ms, the unit seekTo
                // takes. For example, startFraction 0.25 with a 200 000 ms duration gives 50 000.
                val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
                // The end check comes first and the start check rereads the position. Reaching
                // endSeconds loops back to startSeconds, and a position before startSeconds is
                // pulled up to it.
                if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateCompressProgress() {
        val target = this.target as AudioCompressFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateConvertFormatProgress() {
        val target = this.target as ConvertFormat
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateEqualizerProgress() {
        val target = this.target as EqualizerFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateInsertAudioProgress() {
        val target = this.target as InsertAudioFragment
        // Every exception is swallowed. An exception thrown before postDelayed ends the update
        // loop until something posts this runnable again.
        try {
            val mediaPlayer = target.mediaPlayer
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.binding.seekBar.setProgress(progressFraction)
                target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.binding.positionText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    // Keeps the marker away from the bar edges. Progress 0.3 draws at 1.0 and 99.8
                    // at 99.0, while anything from 1.0 up to 99.5 is drawn where it is.
                    if (target.binding.seekBar.progress < 1.0f) markers[1.0f] = "" else if (target.binding.seekBar.progress > 99.5) markers[99.0f] = "" else markers[target.binding.seekBar.progress] = ""
                    return@run target.binding.seekBar.setMarker(markers)
                }
                // Milliseconds to seconds as a Double, so 12 345 ms gives 12.345.
                target.currentPositionSeconds = mediaPlayer.currentPosition.toDouble() / 1000
                target.handler.postDelayed(this, 100L)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only the first playing player, checked in the order 1, 2, 3, is updated on a tick. Player 1
     * updates its bar but no time text.
     */
    private fun updateLRSplitterProgress() {
        val target = this.target as LRSplitterFragment
        val mediaPlayer1 = target.mediaPlayer1
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying) {
            target.binding.seekBar1.setProgress(AppUtils.progressPercent(mediaPlayer1))
            target.handler.postDelayed(this, 100L)
        } else {
            val mediaPlayer2 = target.mediaPlayer2
            if (mediaPlayer2 != null && mediaPlayer2.isPlaying) {
                target.binding.seekBar2.setProgress(AppUtils.progressPercent(mediaPlayer2))
                target.binding.timeText2.text = AppUtils.formatDuration(mediaPlayer2.currentPosition)
                target.handler.postDelayed(this, 100L)
            } else {
                val mediaPlayer3 = target.mediaPlayer3
                if (mediaPlayer3 != null && mediaPlayer3.isPlaying) {
                    target.binding.seekBar3.setProgress(AppUtils.progressPercent(mediaPlayer3))
                    target.binding.timeText3.text = AppUtils.formatDuration(mediaPlayer3.currentPosition)
                    target.handler.postDelayed(this, 100L)
                }
            }
        }
    }

    private fun updateMergeAudiosProgress() {
        val target = this.target as MergeAudiosFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            if (!target.isTrimming) {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.binding.seekBar.setProgress(progressFraction)
                target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.binding.positionText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.seekBar.progress] = ""
                    return@run target.binding.seekBar.setMarker(markers)
                }
            } else {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.trimBinding.seekBar.setProgress(progressFraction)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.trimBinding.seekBar.progress] = ""
                    return@run target.trimBinding.seekBar.setMarker(markers)
                }
                val durationMs = mediaPlayer.duration
                val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
                if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateMixAudioProgress() {
        val target = this.target as MixAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * mediaPlayer takes priority. mediaPlayer2 is updated only when the first is null or not
     * playing.
     */
    private fun updateJalleRiaProgress() {
        val target = this.target as JalleRiaFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            target.binding.seekBar1.setProgress(AppUtils.progressPercent(mediaPlayer))
            target.handler.postDelayed(this, 100L)
        } else {
            val mediaPlayer2 = target.mediaPlayer2
            if (mediaPlayer2 != null && mediaPlayer2.isPlaying) {
                target.binding.seekBar2.setProgress(AppUtils.progressPercent(mediaPlayer2))
                target.binding.timeText2.text = AppUtils.formatDuration(mediaPlayer2.currentPosition)
                target.handler.postDelayed(this, 100L)
            }
        }
    }

    private fun updateAudioSpeedProgress() {
        val target = this.target as AudioSpeedFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateAlveLioProgress() {
        val target = this.target as AlveLioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateEditAudioProgress() {
        val target = this.target as EditAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            if (!target.isTrimming) {
                val progress = AppUtils.progressPercent(mediaPlayer)
                target.binding.seekBar.setProgress(progress)
                target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.seekBar.progress] = ""
                    return@run target.binding.seekBar.setMarker(markers)
                }
            } else {
                val progress = AppUtils.progressPercent(mediaPlayer)
                target.trimBinding.seekBar.setProgress(progress)
                val durationMs = mediaPlayer.duration
                val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
                target.context?.let { ctx -> target.trimBinding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.trimBinding.seekBar.progress] = ""
                    return@run target.trimBinding.seekBar.setMarker(markers)
                }
                if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updateRingtoneProgress() {
        val target = this.target as DaltaViaFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
            run {
                val markers = HashMap<Float, String>()
                markers[target.binding.seekBar.progress] = ""
                return@run target.binding.seekBar.setMarker(markers)
            }
            val durationMs = mediaPlayer.duration
            val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
            val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
            val didPause = mediaPlayer.currentPosition >= endSeconds
            // On reaching endSeconds the player is moved back to startSeconds before
            // pausePlayback(). The tick still reposts, and the loop continues only if isPlaying is
            // true on the next tick.
            if (didPause) {
                mediaPlayer.seekTo(startSeconds)
                target.pausePlayback()
            }
            if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            Log.d("AUDIO EDITOR TAG", "run: afterrrrrrr " + mediaPlayer.currentPosition)
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * The first player takes priority. The active bar's marker is light green and the other's
     * transparent, so only one marker shows. isSeeking is cleared on every tick of either player.
     */
    private fun updateQuabeZaProgress() {
        val target = this.target as QuabeZaFragment
        val startMediaPlayer = target.mediaPlayer1
        if (startMediaPlayer != null && startMediaPlayer.isPlaying) {
            val progressFraction = AppUtils.progressPercent(startMediaPlayer)
            target.binding.firstSeekBar.setProgress(progressFraction)
            target.isSeeking = false
            target.binding.currentTimeText.text = AppUtils.formatTime(startMediaPlayer.currentPosition)
            target.binding.splitTimeText.text = AppUtils.formatTime(startMediaPlayer.currentPosition)
            target.context?.let { ctx ->
                target.binding.secondSeekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.transparent))
                target.binding.firstSeekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green))
            }
            run {
                val markers = HashMap<Float, String>()
                if (target.binding.firstSeekBar.progress < 1.0f) markers[1.0f] = "" else if (target.binding.firstSeekBar.progress > 99.5) markers[99.0f] = "" else markers[target.binding.firstSeekBar.progress] = ""
                return@run target.binding.firstSeekBar.setMarker(markers)
            }
            target.handler.postDelayed(this, 100L)
        } else {
            val endMediaPlayer = target.mediaPlayer2
            if (endMediaPlayer != null && endMediaPlayer.isPlaying) {
                val progressFraction = AppUtils.progressPercent(endMediaPlayer)
                target.binding.secondSeekBar.setProgress(progressFraction)
                target.binding.currentTimeText.text = AppUtils.formatTime(endMediaPlayer.currentPosition)
                target.binding.splitTimeText.text = AppUtils.formatTime(endMediaPlayer.currentPosition)
                target.isSeeking = false
                target.context?.let { ctx ->
                    target.binding.firstSeekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.transparent))
                    target.binding.secondSeekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green))
                }
                run {
                    val markers = HashMap<Float, String>()
                    if (target.binding.secondSeekBar.progress < 1.0f) markers[1.0f] = "" else if (target.binding.secondSeekBar.progress > 99.5) markers[99.0f] = "" else markers[target.binding.secondSeekBar.progress] = ""
                    return@run target.binding.secondSeekBar.setMarker(markers)
                }
                target.handler.postDelayed(this, 100L)
            }
        }
    }

    private fun updateTrimAudioProgress() {
        val target = this.target as TrimAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            // Trim mode keeps playback in [start, end) and pauses on reaching end. With neither
            // mode set, this tick only logs and reposts.
            if (target.isTrimMode) {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.binding.seekBar.setProgress(progressFraction)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.seekBar.progress] = ""
                    return@run target.binding.seekBar.setMarker(markers)
                }
                val durationMs = mediaPlayer.duration
                val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val didPause = mediaPlayer.currentPosition >= endSeconds
                if (didPause) {
                    mediaPlayer.seekTo(startSeconds)
                    target.pausePlayback()
                }
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
                target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            } else if (target.isCutMode) {
                val progressFraction = AppUtils.progressPercent(mediaPlayer)
                target.binding.seekBar.setProgress(progressFraction)
                target.context?.let { ctx -> target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green)) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.seekBar.progress] = ""
                    return@run target.binding.seekBar.setMarker(markers)
                }
                val durationMs = mediaPlayer.duration
                val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
                // Skips over the selected range
                val outsideStart = mediaPlayer.currentPosition
                // Cut mode plays around the selected range. With start 30 000 and end 60 000, a
                // position of 45 000 jumps to 60 000, while 60 000 itself is left alone.
                if (startSeconds <= outsideStart && outsideStart < endSeconds) mediaPlayer.seekTo(endSeconds)
                val finished = mediaPlayer.currentPosition
                // At or past the full duration, playback restarts from 0.
                if (finished >= mediaPlayer.duration) mediaPlayer.seekTo(0)
                target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            }
            Log.d("AUDIO EDITOR TAG", "run: afterrrrrrr " + mediaPlayer.currentPosition)
            target.handler.postDelayed(this, 100L)
        }
    }

    private fun updatePelroLinProgress() {
        val target = this.target as VideoToAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            val progressFraction = AppUtils.progressPercent(mediaPlayer)
            target.binding.seekBar.setProgress(progressFraction)
            target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            Log.i("AUDIO EDITOR TAG", "curr pos: " + AppUtils.formatTime(mediaPlayer.currentPosition))
            target.context?.let { ctx ->
                target.binding.seekBar.setMarkerColor(ContextCompat.getColor(ctx, R.color.light_green))
            }
            run {
                val markers = HashMap<Float, String>()
                markers[target.binding.seekBar.progress] = ""
                return@run target.binding.seekBar.setMarker(markers)
            }
            if (progressFraction >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            val durationMs = mediaPlayer.duration
            val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
            Log.d("AUDIO EDITOR TAG", "run: left $startSeconds")
            val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
            Log.d("AUDIO EDITOR TAG", "run: crrrr " + mediaPlayer.currentPosition)
            Log.d("AUDIO EDITOR TAG", "run: right $endSeconds")
            val inRange = mediaPlayer.currentPosition >= endSeconds
            // The jump back to startSeconds applies only while isTrimming. Otherwise playback runs
            // on past endSeconds.
            if (inRange && target.isTrimming) {
                Log.d("AUDIO EDITOR TAG", "run: sdfsf")
                mediaPlayer.seekTo(startSeconds)
            }
            Log.d("AUDIO EDITOR TAG", "run: after ${mediaPlayer.currentPosition}")
            target.handler.postDelayed(this, 100L)
        }
    }
}
