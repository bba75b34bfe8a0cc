package tasks.runner

import core.Processor
import core.TypefaceReceiver
import core.WorkToken
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.tasks.WorkExtras
import serialization.ObjectJsonMapper
import fonts.TypefaceCallback
import consumers.ResultConsumer
import admapper.NativeAdViewBinder
import adview.AdViewController
import adbanner.BannerViewBinder
import reporting.ReportSender
import crash.CrashReport
import retry.RetryTask
import listeners.RetryCallback
import common.Invariants
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.tasks.TaskCompletionSource
import com.singular.sdk.internal.ConfigManagerRepo
import com.singular.sdk.internal.ConfigManagerRepo.CompletionHandler
import com.singular.sdk.internal.ErrorReporter
import com.singular.sdk.internal.ManagerConfig
import com.singular.sdk.internal.ReferrerRequest
import com.singular.sdk.internal.RetryCounter
import com.singular.sdk.internal.SdkContext
import ads.mediation.AdViewTracker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

/** Runnable that performs one of several tasks, selected by [taskType]. */
class DispatchRunnable(
    var taskType: Int,
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    /**
     * Each branch casts target, payload and extra to the types it expects, so a wrong combination
     * for taskType fails with ClassCastException.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val callback = payload as TypefaceCallback
                val typeface = extra as Typeface?
                (callback.receiver as TypefaceReceiver?)?.applyTypeface(typeface)
            }
            1 -> (payload as ResultConsumer<Any?>).accept(extra)
            2 -> {
                // A failing Callable yields a null result, and the consumer is still called with
                // that null.
                val result = try {
                    (payload as Callable<*>).call()
                } catch (e: Exception) {
                    null
                }
                val consumer = extra as ResultConsumer<Any?>?
                val targetHandler = target as Handler
                // The result goes back on the handler's thread as a type 1 task, so the consumer
                // does not run on the thread that did the work.
                targetHandler.post(
                    DispatchRunnable(1, this, consumer, result)
                )
            }
            // Argument order here differs from the secondary constructor: payload is the
            // processor, extra the token, target the extras.
            3 -> (payload as Processor).startWork(extra as WorkToken, target as WorkExtras)
            // HomeFragment and HomeScreenFragment are one home screen.
            4 -> app.homescreen.FullScreenDialogTicker(target as android.os.Handler, payload as Ref.IntRef, extra as HomeScreenFragment).run()
            5 -> app.homescreen.FullScreenDialogTicker(target as android.os.Handler, payload as Ref.IntRef, extra as HomeScreenFragment).run()
            6 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium3DaysTrial2Fragment
                    val binding =
                        fragment.binding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium3DaysTrial2Fragment).progressDialog?.dismiss()
                }
            }
            7 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium3DaysTrialFragment
                    val binding =
                        fragment.binding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium3DaysTrialFragment).progressDialog?.dismiss()
                }
            }
            8 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as Premium50OfferFragment
                    val binding =
                        fragment.binding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as Premium50OfferFragment).progressDialog?.dismiss()
                }
            }
            9 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumABTestFragment
                    val binding =
                        fragment.viewModel
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumABTestFragment).navigator?.dismiss()
                }
            }
            10 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumNewFragment
                    val binding =
                        fragment.viewModel
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumNewFragment).blackViewHolder?.dismiss()
                }
            }
            11 -> {
                val viewModel = payload as Ref.IntRef
                if (viewModel.element < 100) {
                    viewModel.element = viewModel.element + 1
                    val fragment = extra as PremiumOfferFragment
                    val binding =
                        fragment.secondaryBinding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumOfferFragment).pendingDialog?.dismiss()
                }
            }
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
                        fragment.binding
                    binding.progressBar.setProgress(viewModel.element)
                    val handler = target as Handler
                    handler.postDelayed(this, 30)
                } else {
                    (extra as PremiumWeeklyTrialFragment).progressDialog?.dismiss()
                }
            }
            14 -> {
                val mapper = target as InMobiUnifiedNativeAdMapper
                val wrapper = mapper.inMobiNativeWrapper
                val context = payload as Context
                val layout = extra as RelativeLayout
                // The primary view is sized to the layout's current width; that width is 0 if the
                // layout has not been measured yet.
                val view = wrapper.getPrimaryViewOfWidth(
                    context,
                    null,
                    layout,
                    layout.getWidth()
                )
                if (view != null) {
                    layout.addView(view)
                    val height = view.getLayoutParams().height
                    // The height guard avoids a division by zero and skips negative sizes such as
                    // MATCH_PARENT or WRAP_CONTENT.
                    if (height > 0) {
                        // Example: width 600 and height 300 give an aspect ratio of 2.0.
                        val ratio =
                            view.getLayoutParams().width / height.toFloat()
                        mapper.setMediaContentAspectRatio(ratio)
                    }
                }
            }
            15 -> {
                val views = payload as ArrayList<Any>
                val wrapper = target as NativeAdViewBinder
                val googleView = wrapper.adView
                // Only the first media view is searched for the ad's own view.
                var index = -1
                // The scan stops at the first media view found, whether or not it holds the ad
                // view.
                for (i in views.indices) {
                    val view = views[i] as View
                    if (view is MediaView || view is com.google.android.gms.ads.formats.MediaView) {
                        val mediaView = view as FrameLayout
                        var j = 0
                        val childCount = mediaView.childCount
                        while (true) {
                            if (j >= childCount) {
                                break
                            }
                            if (mediaView.getChildAt(j) === googleView) {
                                index = i
                                break
                            }
                            ++j
                        }
                        // Leaves the outer loop after the first media view even when no matching
                        // child was found.
                        break
                    }
                }
                // The matched media view is swapped for the ad view itself, which moves it to the
                // end of the list.
                if (index >= 0) {
                    views.removeAt(index)
                    views.add(googleView)
                }
                val containerView = extra as View
                val nativeAd = wrapper.nativeAd
                AdViewTracker.track(containerView, nativeAd)
                val listener =
                    nativeAd.viewListener
                listener?.onViewsRegistered(containerView, views, nativeAd.assets, googleView)
            }
            16 -> {
                val view = extra as View?
                if (view != null) {
                    val ad = target as AdViewController
                    ad.javaClass
                }
            }
            17 -> {
                val adView = target as BannerViewBinder
                val view = payload as View
                adView.bind(view, extra as FrameLayout)
            }
            18 -> {
                val formatArgs = arrayOfNulls<Any>(1)
                val handler = target as ReportSender
                val task = payload as CrashReport
                val completion = extra as TaskCompletionSource<*>
                handler.send(task, completion)
                (handler.state.counter as AtomicInteger).set(0)
                // Base interval in ms, for example 1 per minute gives 60000 ms.
                val msInit = 60000.0 / handler.ratePerMinute
                val timeout = handler.attemptCount()
                // Backoff is base^attempts times the interval, capped at one hour. Example: base
                // 2, 3 attempts and 60000 ms give 480000 ms, which is 480.00 s.
                val delay = Math.min(3600000.0, Math.pow(handler.backoffBase, timeout.toDouble()) * msInit)
                formatArgs[0] = delay / 1000.0
                val message = StringBuilder("Delay for: ")
                    .append(String.format(Locale.US, "%.2f", *formatArgs))
                    .append(" s for report: ")
                    .append(task.reportId)
                    .toString()
                // Level 3 is Log.DEBUG, so the message is only built into a log line when debug
                // logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                try {
                    // Blocks the calling thread for the whole delay; an interrupt ends the wait
                    // early and is swallowed.
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                }
            }
            19 -> {
                val mediator = target as RetryTask
                (mediator.counter as RetryCounter).attempts++
                val state = payload as SdkContext
                val context = state.context
                val callback = RetryCallback(this)
                try {
                    // Failures starting the referrer request are ignored; the callback is the only
                    // result path.
                    ReferrerRequest(context, callback).start()
                } catch (e: Throwable) {
                }
            }
            20 -> {
                Invariants.fail(payload)
                // Invariants.fail may return normally, so the throw keeps this branch from
                // completing.
                throw NullPointerException()
            }
            21 -> {
                try {
                    val editor = (target as ConfigManagerRepo).context
                        .getSharedPreferences("singular-pref-config-manager", 0)
                        .edit()
                    val config = payload as ManagerConfig
                    val mapper = ObjectJsonMapper()
                    // If config serialisation fails, an empty JSON object is stored and the error
                    // is reported.
                    val json = try {
                        JSONObject(mapper.toJson(config))
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                        JSONObject()
                    }
                    editor.putString("config_manager_config", json.toString())
                    // commit writes synchronously, so onSuccess runs only after the preferences
                    // are saved.
                    editor.commit()
                    (extra as CompletionHandler?)?.onSuccess(config)
                } catch (e: Throwable) {
                    // Any failure, including bad casts, reports the error and calls onError
                    // instead of onSuccess.
                    ErrorReporter.report(e)
                    (extra as CompletionHandler?)?.onError()
                }
            }
            else -> {
                Invariants.fail(payload)
                throw NullPointerException()
            }
        }
    }

    /**
     * Builds a type 3 task; the extras become target and the processor becomes payload.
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

    /**
     * Builds a type 18 task, which sends the report and then sleeps on the calling thread for the
     * backoff delay.
     */
    constructor(
        payload: ReportSender?,
        task: CrashReport?,
        completion: TaskCompletionSource<*>?,
    ): this(18, payload, task, completion)
}
