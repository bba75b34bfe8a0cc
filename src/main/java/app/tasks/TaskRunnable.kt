/*
 * Bundles many unrelated callbacks into one Runnable class. Each instance holds an integer kind
 * plus two untyped operands, and run() switches on kind and casts the operands to the types that
 * branch expects. Kinds 0 and 21 are the wrappers SerialExecutor queues: they run the inner task
 * and then call scheduleNext, which keeps that executor's tasks strictly sequential. The other
 * branches forward player, loader, video-surface, work-scheduling and activity events to their
 * targets. A kind paired with operands of the wrong types fails with ClassCastException at the
 * first cast.
 */
package app.tasks

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.webkit.WebView

import analytics.ErrorEvent
import analytics.EventCollector
import analytics.StringEvent

import androidx.fragment.app.a1_2
import androidx.fragment.app.z1_2
import androidx.media3.common.C
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.VideoSink
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.workers.ConstraintTrackingWorker

import async.ObservableFuture

import callbacks.ValueListener

import collections.SafeIterator

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinAd

import common.ListenerHolder
import common.ViewTreeUtil

import constraints.StateTracker

import core.StartToken
import core.TypefaceTarget
import core.WorkLauncher
import core.WorkRunner

import foreground.ForegroundTask

import futures.Cancellation
import futures.SettableResult

import invalidation.ObserverEntry
import invalidation.TableClient
import invalidation.TableObserver

import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

import loading.UriLoader

import media.MediaTimeline
import media.TrackFormat
import media.VideoDimensions

import player.ComponentListener
import player.PlaybackInfoUpdate
import player.PlayerError
import player.PlayerImpl
import player.PlayerInternal
import player.PlayerMessage
import player.PlaylistTimeline
import player.SourceHolder

import profile.AsyncHandlers
import profile.DeferredTask

import scheduling.DelayedStopper

import seeking.FixedSeekInfo
import seeking.SeekInfo

import source.DurationOverridingSeekInfo
import source.MediaLoader

import strictmode.PolicyViolation

import surface.SurfaceTextureHolder

import tracking.StateListener

import util.LockedState
import util.Logger

/**
 * Runnable whose action is selected by [kind]; [first] and [second] are that action's operands.
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch of run(). The two-argument constructor always sets 21; the three-argument
     * constructor accepts any value, and values with no branch of their own fall to the last
     * branch.
     */
    val kind: Int
    /**
     * Operands are untyped and each branch casts them, so a caller must pass exactly the pair of
     * types its kind's branch expects.
     */
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds the serial-executor wrapper as kind 21, with the executor first and the task second,
     * the same slots kind 0 uses.
     */
    constructor(executor: SerialExecutor, command: Runnable) {
        kind = 21
        second = command
        first = executor
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val serialExecutor = first as SerialExecutor
                val innerTask = second as Runnable
                // The finally block calls scheduleNext even when innerTask throws, so one failing
                // task does not stall the queue; the exception still propagates to the backing
                // executor's thread.
                try {
                    innerTask.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            1 -> {
                val target = first as TypefaceTarget
                val typeface = second as Typeface
                target.applyTypeface(typeface)
            }
            2 -> {
                val transitionInfo = first as androidx.fragment.app.j_2
                val d = second as z1_2
                transitionInfo.a()
                if (a1_2.K(2)) {
                    Log.v("FragmentManager", "Transition for operation $d has completed")
                }
            }
            4 -> {
                val fragmentName = first as String
                val violation = second as PolicyViolation
                // The violation is logged and then rethrown on the thread running this task, so
                // the penalty ends as an uncaught exception there.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                throw violation
            }
            5 -> {
                val state = first as LockedState
                val listener = second as ValueListener
                // value is read while holding state.lock, but the listener is called only after
                // the lock is released, so the listener never runs while holding it.
                val value = synchronized(state.lock) {
                    state.value
                }
                listener.onValue(value)
            }
            6 -> {
                val player = first as PlayerImpl
                val update = second as PlaybackInfoUpdate
                var discontinuityPositionMs = C.TIME_UNSET
                var positionDiscontinuity = true
                // Each update acknowledges operationAcks operations, and the update is applied
                // only when the count reaches zero. For example, 3 pending minus 2 acks leaves 1,
                // so this update only records its reasons.
                player.pendingOperationCount -= update.operationAcks
                val pendingCount = player.pendingOperationCount
                // Discontinuity and change reasons are stored even when the update is not applied
                // yet. A later update that brings the count to zero still reports them.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.hasPendingDiscontinuity = true
                }
                if (update.hasChangeReason) {
                    player.pendingChangeReason = update.changeReason
                }
                if (pendingCount == 0) {
                    val timeline = update.playbackInfo.timeline
                    // Moving from a non-empty to an empty timeline resets the masking window index
                    // to -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val timelines = (timeline as PlaylistTimeline).timelines
                        // The playlist timeline must have one child per source holder, checked by
                        // checkState. Each holder then receives the child at its own index.
                        ViewTreeUtil.checkState(timelines.size == player.sourceHolders.size)
                        for (i in timelines.indices) {
                            (player.sourceHolders[i] as SourceHolder).timeline = timelines[i] as MediaTimeline
                        }
                    }
                    if (player.hasPendingDiscontinuity) {
                        // A pending discontinuity is dropped when the update stays in the same
                        // period and starts at the position the player already has.
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.startPosition == player.playbackInfo.position
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For non-ad periods of a non-empty timeline, the period's window
                            // offset is added to the start position. For example, a start of 2000
                            // with offset 500 gives 2500. Ads and empty timelines use the start
                            // position unchanged.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val startPosition = update.playbackInfo.startPosition
                                val period = player.period
                                timeline.getPeriodByUid(update.playbackInfo.periodId.uid, period)
                                discontinuityPositionMs = startPosition + period.windowOffset
                            } else {
                                discontinuityPositionMs = update.playbackInfo.startPosition
                            }
                        }
                    } else {
                        discontinuityPositionMs = C.TIME_UNSET
                        positionDiscontinuity = false
                    }
                    // The flag is cleared before updatePlaybackInfo, so the next batch of updates
                    // starts without it.
                    player.hasPendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo, 1, player.pendingChangeReason, positionDiscontinuity,
                        player.pendingDiscontinuityReason, discontinuityPositionMs, -1, false
                    )
                }
            }
            7 -> {
                first as PlayerInternal
                val message = second as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        // markAsProcessed runs in finally, so the message is marked processed even
                        // when handleMessage throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: PlayerError) {
                    // A PlayerError from the handler is logged and rethrown, wrapped in
                    // RuntimeException, to whatever thread runs this task.
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            8 -> {
                val holder = first as ListenerHolder
                val name = second as String
                val componentListener = holder.listener as ComponentListener
                val collector = componentListener.player.analyticsCollector as EventCollector
                val eventTime = collector.createEventTime()
                // Sends event type 1012 through the player's analytics collector, stamped with a
                // freshly created event time and carrying the name as a StringEvent.
                collector.sendEvent(eventTime, 1012, StringEvent(eventTime, name, 0))
            }
            9 -> {
                val reference = first as androidx.media3.exoplayer.drm.f_2
                val sessionId = second as TrackFormat
                val manager = reference.f
                if (manager.p != 0 && !reference.d) {
                    val looper = manager.t!!
                    reference.c = manager.a(looper, reference.b, sessionId, false)
                    manager.n.add(reference)
                }
            }
            10 -> {
                val loader = first as UriLoader
                val uri = second as Uri
                loader.pending = false
                loader.load(uri)
            }
            11 -> {
                val loader = first as MediaLoader
                val seekInfo = second as SeekInfo
                // The incoming seek info is kept only when headers is null. Otherwise it is
                // replaced by a FixedSeekInfo whose duration is unset.
                loader.seekInfo = if (loader.headers == null) seekInfo else FixedSeekInfo(C.TIME_UNSET)
                // When the incoming info has no duration but the loader already knows one, the
                // info is wrapped so that the known duration is kept.
                if (seekInfo.durationUs == C.TIME_UNSET && loader.durationUs != C.TIME_UNSET) {
                    loader.seekInfo = DurationOverridingSeekInfo(loader, loader.seekInfo)
                }
                loader.durationUs = loader.seekInfo.durationUs
                // The source counts as live only when its length is unknown and the seek info has
                // no duration. Live sets dataType 7; anything else sets 1.
                val isLive = !loader.isLengthKnown && seekInfo.durationUs == C.TIME_UNSET
                loader.isLive = isLive
                loader.dataType = if (isLive) 7 else 1
                loader.listener.onSourceInfoRefreshed(loader.durationUs, seekInfo.isSeekable, loader.isLive)
                // maybeFinishPrepare is called only while the loader is not yet prepared. Later
                // seek-info refreshes only notify the listener.
                if (!loader.prepared) {
                    loader.maybeFinishPrepare()
                }
            }
            13 -> {
                (first as VideoSink.Listener).a()
            }
            14 -> {
                first as CompositingVideoSinkProvider
                val listener = second as VideoSink.Listener
                ViewTreeUtil.checkNotNull(null)
                listener.b()
            }
            15 -> {
                val videoListener = first as androidx.media3.exoplayer.video.e0_2
                val exception = second as Exception
                val collector = (videoListener.b as ComponentListener).player.analyticsCollector as EventCollector
                val eventTime = collector.createEventTime()
                // Follows the same path as kind 8, but sends event type 1030 with an ErrorEvent
                // that carries the exception.
                collector.sendEvent(eventTime, 1030, ErrorEvent(eventTime, exception, 1))
            }
            16 -> {
                val videoListener = first as androidx.media3.exoplayer.video.e0_2
                val dimensions = second as VideoDimensions
                val player = (videoListener.b as ComponentListener).player
                // The new size is stored on the player before event 25 is queued, so any listener
                // that reads videoSize sees the new value.
                player.videoSize = dimensions
                val event = com.vungle.ads.f_2(dimensions, 9)
                player.listeners.queueEvent(25, event)
            }
            17 -> {
                val videoListener = first as androidx.media3.exoplayer.video.e0_2
                val s = second as String
                val collector = (videoListener.b as ComponentListener).player.analyticsCollector as EventCollector
                val eventTime = collector.createEventTime()
                // Follows the same path as kind 8, but with event type 1019 and a StringEvent flag
                // of 1.
                collector.sendEvent(eventTime, 1019, StringEvent(eventTime, s, 1))
            }
            18 -> {
                val holder = first as SurfaceTextureHolder
                val d = second as SurfaceTexture
                val oldSt = holder.surfaceTexture
                val oldSurface = holder.surface
                // The new Surface is created and stored before the old texture and surface are
                // released. Either old value may be null on first use, which the safe calls skip.
                val newSurface = Surface(d)
                holder.surfaceTexture = d
                holder.surface = newSurface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not affect it.
                for (listener in holder.listeners as CopyOnWriteArrayList<ComponentListener>) {
                    listener.player.setVideoSurface(newSurface)
                }
                oldSt?.release()
                oldSurface?.release()
            }
            19 -> {
                first as ProfileInstallerInitializer
                val context = second as Context
                // On API 28 and above the handler comes from AsyncHandlers.create; earlier
                // versions use a plain Handler on the main looper.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // maxWait is always 1000, so the delay is 5000 ms plus a random 0 to 999 ms:
                // DeferredTask runs on the main looper between 5000 and 5999 ms later.
                val maxWait = Math.max(1000, 1)
                val delay = Random().nextInt(maxWait) + 5_000L
                handler.postDelayed(DeferredTask(context, 0), delay)
            }
            20 -> {
                val client = first as TableClient
                val fileNames = second as Array<String>
                val manager = client.tracker
                val names = fileNames.copyOf()
                synchronized(manager.observers) {
                    val itr = manager.observers.iterator() as SafeIterator
                    while (itr.hasNext()) {
                        val entry = itr.next() as Map.Entry<*, *>
                        val observer = entry.key as TableObserver
                        val wrapper = entry.value as ObserverEntry
                    }
                }
            }
            21 -> {
                // Behaves exactly like kind 0; this kind is produced by the two-argument
                // constructor.
                val command = second as Runnable
                val serialExecutor = first as SerialExecutor
                try {
                    command.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            22 -> {
                val runner = first as WorkRunner
                val future = second as ObservableFuture
                // If the runner's own future already holds a Cancellation, the observed future is
                // cancelled with cancel(true). Otherwise nothing happens.
                if (runner.future.value is Cancellation) {
                    future.cancel(true)
                }
            }
            23 -> {
                val stopper = first as DelayedStopper
                val token = second as StartToken
                (stopper.launcher as WorkLauncher).stopWork(token, 3)
            }
            24 -> {
                val listeners = first as List<*>
                val tracker = second as StateTracker
                // Every listener receives the tracker's currentState, which is read again for each
                // listener at call time.
                for (cb in listeners as List<StateListener>) {
                    cb.onStateChanged(tracker.currentState)
                }
            }
            25 -> {
                val task = first as ForegroundTask
                val result = second as SettableResult
                // A cancelled task cancels the result. Otherwise the result is tied to the
                // worker's foregroundInfoAsync future through setFuture.
                if (task.future.value is Cancellation) {
                    result.cancel(true)
                } else {
                    result.setFuture(task.worker.foregroundInfoAsync)
                }
            }
            26 -> {
                val worker = first as ConstraintTrackingWorker
                val innerFuture = second as ObservableFuture
                synchronized(worker.c) {
                    if (worker.d) {
                        worker.f.set(androidx.work.q_2())
                    } else {
                        worker.f.setFuture(innerFuture)
                    }
                }
            }
            27 -> {
                AppLovinFullscreenActivity.a(first as AppLovinFullscreenActivity, second as Long)
            }
            28 -> {
                com.applovin.impl.adview.a_2.r(first as com.applovin.impl.adview.a_2, second as AppLovinAd)
            }
            else -> {
                // Any kind not matched above, including 3 and 12, lands here, so operands for
                // those kinds must also cast to these two types.
                com.applovin.impl.adview.a_2.n(first as com.applovin.impl.adview.a_2, second as WebView)
            }
        }
    }
}
