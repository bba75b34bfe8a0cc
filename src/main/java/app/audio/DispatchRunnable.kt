/*
 * Defers one of several unrelated calls to a later thread: five untyped slots hold the arguments,
 * and kind picks which call run() makes, casting each slot to the type that call expects. Kind 0
 * releases an AudioTrack and settles the shared release bookkeeping in AudioTrackSink. Kind 1
 * applies an update to uniquely named work. Kinds 2 through 7 forward the slots to a static helper
 * of one library class, and every other kind goes to VungleInitializer.d. A slot whose value does
 * not match the chosen kind fails its cast with ClassCastException when run() executes, not when
 * the object is built.
 */
package app.audio

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import app.fragment.util.Logger2
import binding.LazyBinding
import com.applovin.impl.ie_2
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.y4_2
import com.inmobi.media.N1
import com.inmobi.media.S1
import com.inmobi.media.T1
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.InitializationListener
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.protos.Sdk
import model.IdAndState
import model.WorkSpec
import org.json.JSONObject
import scheduling.LifecycleScopeProvider
import sync.Signal
import track.TrackDetails
import workimpl.OperationTracker
import workimpl.WorkRuntime

class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val handler: Any?,
    val request: Any?,
    val callback: Any?,
    // Selects which deferred call run() performs
    val kind: Int,
) : Runnable {

    /**
     * Builds a kind 6 runnable. The slots are filled in the order target, payload, handler,
     * request, callback, so the Handler lands in the third slot even though it is the fourth
     * parameter here.
     */
    constructor(
        client: PersonalizeApiClient?,
        value: String?,
        request: PersonalizeRequest?,
        handler: Handler?,
        listener: PersonalizeApiClient.OnCompleteListener?,
    ) : this(client, value, handler, request, listener, 6)

    override fun run() {
        when (kind) {
            0    -> {
                val audioTrack = target as AudioTrack
                val adapter = payload as compat.WrapperDelegate?
                val handler = handler as Handler
                val trackDetails = request as TrackDetails?
                val future = callback as Signal
                // The failure path and the success path both post a ReleaseNotifier, open the
                // Signal and decrement the pending count, in that order. Only the trailing int
                // differs, 1 on failure and 0 on success, and the failure path rethrows
                // afterwards.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } catch (e: Throwable) {
                    // The notifier is posted only when a WrapperDelegate was given and the
                    // handler's looper thread is still alive, because a handler on a finished
                    // thread would not run it.
                    if (adapter != null && handler
                            .looper.thread.isAlive
                    ) {
                        handler.post(
                            ReleaseNotifier(
                                adapter,
                                trackDetails,
                                1
                            )
                        )
                    }
                    future.open()
                    // The counter is shared by all pending releases and guarded by releaseLock.
                    // The release that brings it to 0 shuts the executor down and clears the
                    // field.
                    synchronized(AudioTrackSink.releaseLock) {
                        AudioTrackSink.pendingReleaseCount -= 1
                        if (AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor.shutdown()
                            AudioTrackSink.releaseExecutor = null
                        }
                    }
                    throw e
                }
                if (adapter != null && handler
                        .looper.thread.isAlive
                ) {
                    handler.post(
                        ReleaseNotifier(
                            adapter,
                            trackDetails,
                            0
                        )
                    )
                }
                future.open()
                synchronized(AudioTrackSink.releaseLock) {
                    AudioTrackSink.pendingReleaseCount -= 1
                    if (AudioTrackSink.pendingReleaseCount == 0) {
                        AudioTrackSink.releaseExecutor.shutdown()
                        AudioTrackSink.releaseExecutor = null
                    }
                }
            }

            1    -> {
                val workManager = target as WorkRuntime
                val name = payload as String
                val operation = handler as OperationTracker
                val enqueueNew = request as () -> Unit
                val workRequest = callback as androidx.work.h0_2
                val workDatabase = workManager.workDatabase
                val workSpecDao = workDatabase.u()
                val workSpecIds = workSpecDao.findByName(name)
                // More than one spec under the name is treated as a chain and rejected. The
                // operation receives the failure and nothing is enqueued.
                if (workSpecIds.size > 1) {
                    operation.setState(
                        androidx.work.y(
                            UnsupportedOperationException(
                                "Can't apply UPDATE policy to the chains of work."
                            )
                        )
                    )
                    return
                }
                val workSpec = workSpecIds.firstOrNull() as IdAndState?
                if (workSpec == null) {
                    enqueueNew()
                    return
                }
                val workSpecId = workSpec.id
                val oldWorkSpec = workSpecDao.findById(workSpecId)
                if (oldWorkSpec == null) {
                    // For id x and name n, the message reads: WorkSpec with x, that matches a name
                    // "n", wasn't found.
                    operation.setState(
                        androidx.work.y(
                            IllegalStateException(
                                Logger2.concatFive(
                                    "WorkSpec with ",
                                    workSpecId,
                                    ", that matches a name \"",
                                    name,
                                    "\", wasn't found"
                                )
                            )
                        )
                    )
                    return
                }
                if (!oldWorkSpec.isPeriodic()) {
                    operation.setState(
                        androidx.work.y(
                            UnsupportedOperationException(
                                "Can't update OneTimeWorker to Periodic Worker. " +
                                        "Update operation must preserve worker's type."
                            )
                        )
                    )
                    return
                }
                // State 6 is the code that Logger2.describeWorkStatus names CANCELLED. Such work
                // is deleted and enqueued afresh rather than updated.
                if (workSpec.state == 6) {
                    workSpecDao.delete(workSpecId)
                    enqueueNew()
                } else {

                    // The replacement spec is copied from the request's spec b but keeps the
                    // existing id, so updateWork is aimed at the stored work.
                    val newWorkSpec = WorkSpec.copy(
                        workRequest.b,
                        workSpec.id, 0, null,
                        null, 0, 0L, 0, 0, 0L, 0, 8388606
                    )
                    // Any Throwable from updateWork is reported through the operation rather than
                    // rethrown, so the runnable itself finishes normally.
                    try {
                        val schedulers = workManager.schedulers
                        LifecycleScopeProvider.updateWork(
                            workManager.processor,
                            workDatabase,
                            workManager.configuration,
                            schedulers,
                            newWorkSpec,
                            workRequest.c
                        )
                        operation.setState(androidx.work.b0_2.a)
                    } catch (e: Throwable) {
                        operation.setState(androidx.work.y(e))
                    }
                }
            }

            2    -> {
                val builder = target as ma_2
                val data = payload as String
                val loadCallback = handler as la_2
                val language = callback as JSONObject
                // The argument order differs from the slot order: request is passed uncast in
                // fourth place, and the JSONObject from callback comes last.
                ma_2.b(builder, data, loadCallback, request, language)
            }

            3    -> {
                MediationServiceImpl.e(
                    target as MediationServiceImpl,
                    payload as ie_2,
                    handler as com.applovin.impl.mediation.g_2,
                    request as Activity,
                    callback as com.applovin.impl.mediation.ads.a_2.a_3
                )
            }

            4    -> {
                y4_2.e(
                    target as y4_2,
                    payload as View,
                    handler as FrameLayout,
                    request as ViewTreeObserver,
                    callback as ViewTreeObserver.OnGlobalLayoutListener
                )
            }

            5    -> {
                S1.a(
                    target as S1,
                    payload as N1,
                    handler as Handler,
                    request as T1,
                    callback as WebView
                )
            }

            6    -> {
                // The slots are reordered here so that the request precedes the Handler, matching
                // the secondary constructor above.
                PersonalizeApiClient.a(
                    target as PersonalizeApiClient,
                    payload as String,
                    request as PersonalizeRequest,
                    handler as Handler,
                    callback as PersonalizeApiClient.OnCompleteListener
                )
            }

            // The four String slots are passed in slot order after the error reason taken from
            // target.
            7    -> {
                AnalyticsClient.b(
                    target as Sdk.SDKError.Reason,
                    payload as String,
                    handler as String,
                    request as String,
                    callback as String
                )
            }

            else -> {
                // Any kind not matched above reaches this call, including 8 and negative values.
                VungleInitializer.d(
                    target as Context,
                    payload as String,
                    handler as VungleInitializer,
                    request as InitializationListener,
                    callback as LazyBinding
                )
            }
        }
    }
}
