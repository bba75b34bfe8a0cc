/*
 * Runs one of many small, unrelated tasks on a thread, choosing the task by the integer kind and
 * reading its three untyped arguments by casting them to the types that task needs. Kinds cover
 * font metadata loading, fragment operations and transitions, playback analytics and media events,
 * work completion, task and intent handling, metric transport and several ad-related helpers. No
 * state is shared between kinds, and each run only reads the four constructor values. The caller
 * must pass arguments that match the kind, or the casts fail at run time.
 */
package app.dispatch2

import ads.mediation.LazyUtils
import analytics.AnalyticsCollector
import analytics.AnalyticsSink
import analytics.EventTime
import analytics.FormatChangedEvent
import analytics.PeriodTracker
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.fragment.app.t1_2
import androidx.fragment.app.z1_2
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.VideoSink.Listener
import collect.ImmutableItems
import collect.ListBuilder
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.SessionManager
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.C9
import com.inmobi.media.Kb
import com.inmobi.media.N1
import com.inmobi.media.Nb
import com.inmobi.media.S5
import com.inmobi.media.T1
import com.inmobi.media.eb_2
import com.inmobi.media.jb_2
import com.inmobi.media.w0_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import common.AudioEvents
import common.PermissionForwardScope
import common.ViewTreeUtil
import concurrent.FutureResult
import db.InterceptedQuery
import fonts.NavigationHelper
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import media.Format
import media.Player
import messaging.IntentHandlerService
import metrics.AppState
import metrics.GaugeData
import metrics.Metric
import metrics.RequestData
import metrics.TraceData
import model.WorkSpecs
import org.json.JSONObject
import perf.SessionInfo
import playback.AnalyticsHolder
import playback.ComponentListener
import playback.PlayerImpl
import playback.ReuseEvaluation
import playback.SourceHolder
import source.LoadData
import source.PeriodId
import source.SourceEventDispatcher
import source.SourceEventListener
import tasks.ResultForwarder
import tasks.TaskUtils
import transport.TransportManager
import util.DeviceInfo
import worker.ExecutionListener
import worker.Processor
import worker.WorkerWrapper

/**
 * The meaning and type of first, second and third are fixed by kind alone; for example, kind 0
 * expects a FontLoader, a LazyUtils and a ThreadPoolExecutor in that order.
 */
class SwitchRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
   public override fun run() {
      when (kind) {
      0 -> {
         val loader = this.first as FontLoader
         val callback = this.second as LazyUtils
         val executor = this.third as ThreadPoolExecutor

         try {
            // A null config means there is no font provider; throwing here sends that case to the
            // same catch as any other setup failure.
            val config: FontConfig? = NavigationHelper.createConfig(loader.context)
            if (config == null) {
               throw RuntimeException("EmojiCompat font provider not available on this device.")
            }

            val metadataLoader: FontMetadataLoader = config.metadataLoader as FontMetadataLoader
            // The executor is stored while holding the metadata loader's lock, so other code that
            // reads it under the same lock sees the new value.
            synchronized(metadataLoader.lock) {
               metadataLoader.executor = executor
            }

            // From here the load result reaches callback only through LoadCallback, which holds
            // both the callback and the executor.
            config.metadataLoader.load(LoadCallback(callback, executor))
         } catch (e: Throwable) {
            // Any Throwable during setup, including the missing-provider exception, is reported
            // once to callback and the executor is shut down, so it accepts no more tasks.
            callback.onFailed(e)
            executor.shutdown()
         }
         return
      }
      1 -> {
         val awaitingChanges: MutableList<Any?> = this.first as MutableList<Any?>
         val operation: z1_2 = this.second as z1_2
         val controller: androidx.fragment.app.m_2 = this.third as androidx.fragment.app.m_2
         // The operation is handled only while it is still in awaitingChanges; a second run with
         // the same operation finds it gone and does nothing.
         if (awaitingChanges.contains(operation)) {
            awaitingChanges.remove(operation)
            androidx.fragment.app.m_2.a(operation)
         }
         return
      }
      2 -> {
         val impl: t1_2 = this.first as t1_2
         val view: View? = this.second as View?
         val epicenterRect: Rect = this.third as Rect
         t1_2.g(epicenterRect, view)
         return
      }
      3 -> {
         val controller: androidx.fragment.app.m_2 = this.first as androidx.fragment.app.m_2
         val view: View? = this.second as View?
         val animationInfo: androidx.fragment.app.h_2 = this.third as androidx.fragment.app.h_2
         // The view's transition is ended before animationInfo.a() runs.
         controller.a.endViewTransition(view)
         animationInfo.a()
         return
      }
      4 -> {
         val holder: AnalyticsHolder = this.first as AnalyticsHolder
         val builder: ListBuilder = this.second as ListBuilder
         val periodId: PeriodId? = this.third as PeriodId?
         val items = builder.build()
         val collector: AnalyticsCollector = holder.collector as AnalyticsCollector
         val player: Player = collector.player
         val tracker: PeriodTracker = collector.periodTracker
         // The queue is replaced by an immutable copy, so later changes to the builder's list do
         // not reach the tracker.
         tracker.queue = ImmutableItems.copyOf(items)
         // With items [p1, p2] and periodId p2, the playing period becomes p1 and the reading
         // period p2; an empty list leaves both unchanged. A non-empty list requires periodId to
         // be non-null.
         if (!items.isEmpty()) {
            tracker.playingPeriod = items[0] as PeriodId
            tracker.readingPeriod = periodId!!
         }

         // The current period is derived only if none is set yet, using the queue and playing
         // period assigned just above.
         if (tracker.currentPeriod == null) {
            tracker.currentPeriod = PeriodTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period)
         }

         // The update runs last, so it sees the new queue and periods together with the player's
         // current timeline.
         tracker.update((player as PlayerImpl).currentTimeline())
         return
      }
      5 -> {
         val scope: PermissionForwardScope = this.first as PermissionForwardScope
         val event: Pair<*, *> = this.second as Pair<*, *>
         val error: Exception? = this.third as Exception?
         val analytics: AnalyticsSink = (scope.source as SourceHolder).analytics
         // The pair must hold a non-null Int window index first; the period id and the error may
         // both be null.
         val windowIndex: Int = event.first as Int
         val eventPeriodId: PeriodId? = event.second as PeriodId?
         (analytics as AnalyticsCollector).onSessionError(windowIndex, eventPeriodId, error)
         return
      }
      6 -> {
         val events: AudioEvents = this.first as AudioEvents
         val format: Format? = this.second as Format?
         val evaluation: ReuseEvaluation? = this.third as ReuseEvaluation?
         val componentListener: ComponentListener = events.listener as ComponentListener
         val sdkVersion = DeviceInfo.sdkVersion
         val player: PlayerImpl = (events.listener as ComponentListener).player
         val collector: AnalyticsCollector = player.analyticsCollector as AnalyticsCollector
         val eventTime: EventTime = collector.readingEventTime()
         // The event is sent with code 1009 and a trailing 1, while kind 12 builds the same kind
         // of event with 1017 and 0.
         collector.sendEvent(eventTime, 1009, FormatChangedEvent(eventTime, format, evaluation, 1))
         return
      }
      7 -> {
         val session: androidx.media3.exoplayer.drm.o_2 = this.first as androidx.media3.exoplayer.drm.o_2
         val listener: androidx.media3.exoplayer.drm.p_2 = this.second as androidx.media3.exoplayer.drm.p_2
         val error: java.lang.Exception? = this.third as java.lang.Exception?
         listener.B(session.a, session.b, error)
         return
      }
      8 -> {
         val dispatcher: SourceEventDispatcher = this.first as SourceEventDispatcher
         val listener: SourceEventListener = this.second as SourceEventListener
         val loadData: LoadData? = this.third as LoadData?
         listener.onLoadData(dispatcher.windowIndex, dispatcher.periodId, loadData)
         return
      }
      10 -> {
         val provider: CompositingVideoSinkProvider = this.first as CompositingVideoSinkProvider
         ViewTreeUtil.checkNotNull(null)
         throw NullPointerException()
      }
      11 -> {
         (this.first as Listener).c()
         return
      }
      12 -> {
         val renderer: androidx.media3.exoplayer.video.e0_2 = this.first as androidx.media3.exoplayer.video.e0_2
         val format: Format? = this.second as Format?
         val evaluation: ReuseEvaluation? = this.third as ReuseEvaluation?
         val sdkVersion = DeviceInfo.sdkVersion
         val videoListener: androidx.media3.exoplayer.video.f0_2 = renderer.b
         val player: PlayerImpl = (videoListener as ComponentListener).player
         val collector: AnalyticsCollector = player.analyticsCollector as AnalyticsCollector
         val eventTime: EventTime = collector.readingEventTime()
         collector.sendEvent(eventTime, 1017, FormatChangedEvent(eventTime, format, evaluation, 0))
         return
      }
      13 -> {
         val query: InterceptedQuery = this.first as InterceptedQuery
         val sql: String = this.second as String
         val inputArguments: MutableList<*> = this.third as MutableList<*>
         throw NullPointerException()
      }
      14 -> {
         val processor: Processor = this.first as Processor
         val future: Future<*> = this.second as FutureResult<*>
         val wrapper: WorkerWrapper? = this.third as WorkerWrapper?
         val tag = Processor.TAG
         // The default of true is what listeners receive whenever the future does not yield a
         // result.
         var reschedule: Boolean = true

         // An interrupted or failed wait leaves reschedule at true.
         try {
            reschedule = future.get() as Boolean
         } catch (interruptedException: InterruptedException) {
         } catch (executionException: ExecutionException) {
         }

         // Removing the worker and notifying listeners both happen under processor.lock, so no
         // other holder of that lock sees the worker removed before listeners have been told.
         synchronized(processor.lock) {
            // A null wrapper fails here, inside the lock.
            val id = WorkSpecs.idOf(wrapper!!.workSpec)
            val workSpecId = id.workSpecId
            // The identity check removes the entry only if it still maps to this wrapper, so a
            // different wrapper later registered under the same id is kept.
            if (processor.findWorker(workSpecId) === wrapper) {
               processor.removeWorker(workSpecId)
            }
            androidx.work.u_2.d()
               .a(Processor.TAG, Processor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
            // Each listener is called in list order while the lock is still held.
            for (listener in processor.listeners as ArrayList<ExecutionListener>) {
               listener.onExecuted(id, reschedule)
            }
         }
         return
      }
      15 -> {
         com.applovin.impl.adview.a_2.m(this.first as com.applovin.impl.adview.a_2?, this.second as String?, this.third as String?)
      }
      16 -> com.applovin.impl.sdk.network.b_2.e(this.first as com.applovin.impl.sdk.network.b_2?,
            this.second as com.applovin.impl.sdk.network.d_2?, this.third as AppLovinPostbackListener?)
      17 -> {
         val callable: Callable<*> = this.first as Callable<*>
         val executor: Executor? = this.second as Executor?
         val completionSource: TaskCompletionSource<Any?> = this.third as TaskCompletionSource<Any?>
         val sharedExecutor = TaskUtils.executor

         try {
            (callable.call() as Task<Any?>).continueWith(executor, ResultForwarder(1, completionSource))
         } catch (e: Exception) {
            // If call() throws, or its result is not a Task, the exception completes the source
            // instead of escaping run.
            completionSource.setException(e)
         }
      }
      18 -> {
         val service: IntentHandlerService = this.first as IntentHandlerService
         val intent: Intent? = this.second as Intent?
         val completionSource: TaskCompletionSource<Any?> = this.third as TaskCompletionSource<Any?>
         val count = IntentHandlerService.count

         try {
            service.handleIntent(intent)
         } finally {
            // The source is completed with null even when handleIntent throws; that exception
            // still propagates out of run afterwards.
            completionSource.setResult(null)
         }

         return
      }
      19 -> {
         val sessionManager: SessionManager? = this.first as SessionManager?
         SessionManager.b(sessionManager, this.second as Context?, this.third as SessionInfo?)
      }
      20 -> {
         val manager: TransportManager = this.first as TransportManager
         val trace: TraceData? = this.second as TraceData?
         val appState: AppState? = this.third as AppState?
         val logger = TransportManager.logger
         // A fresh builder is used on each run; this kind and the next two differ only in which
         // setter fills it before it is enqueued with appState.
         val builder = Metric.newBuilder()
         builder.setTrace(trace)
         manager.enqueue(builder, appState)
      }
      21 -> {
         val manager: TransportManager = this.first as TransportManager
         val request: RequestData? = this.second as RequestData?
         val appState: AppState? = this.third as AppState?
         val logger = TransportManager.logger
         val builder = Metric.newBuilder()
         builder.setRequest(request)
         manager.enqueue(builder, appState)
      }
      22 -> {
         val manager: TransportManager = this.first as TransportManager
         val gauge: GaugeData? = this.second as GaugeData?
         val appState: AppState? = this.third as AppState?
         val logger = TransportManager.logger
         val builder = Metric.newBuilder()
         builder.setGauge(gauge)
         manager.enqueue(builder, appState)
      }
      23 -> {
         val consumer: BiConsumer<Any?, Any?> = this.first as BiConsumer<Any?, Any?>
         val key: String? = this.second as String?
         val container: com.google.firebase.remoteconfig.internal.d_2? = this.third as com.google.firebase.remoteconfig.internal.d_2?
         val pattern = com.google.firebase.remoteconfig.internal.h_2.e
         // The consumer receives the key and container unchanged, and either may be null.
         consumer.accept(key, container)
      }
      // This kind and the ones below forward their three arguments, cast to nullable types,
      // straight to a static helper.
      24 -> Ac.a(this.first as AdConfig.WebAssetCacheConfig?, this.second as Ac?, this.third as Context?)
      25 -> C9.a(this.first as C9?, this.second as S5?, this.third as JSONObject?)
      26 -> Kb.a(this.first as w0_2?, this.second as Kb?, this.third as InMobiAdRequestStatus?)
      27 -> Nb.b(this.first as InMobiUnifiedIdInterface?, this.second as JSONObject?, this.third as Error?)
      28 -> T1.a(this.first as N1?, this.second as T1?, this.third as Handler?)
      else -> eb_2.c(this.first as String?, this.second as Map<Any?, Any?>?, this.third as jb_2?)
      }
   }
}
