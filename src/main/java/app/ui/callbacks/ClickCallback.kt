/*
 * Packs many unrelated callbacks into one function object, where the integer kind fixed at
 * construction decides which branch runs and how target and payload are cast. The single-argument
 * invoke is the entry point: it casts its argument for the chosen kind and forwards to
 * runOnDatabase, the Throwable overload, onAdEvent (which can continue into
 * handleInterstitialEvent) or bindAppList, and each of these switches on kind again. Kind, target
 * and payload never change after construction, so a mismatched pairing shows up only as a
 * ClassCastException when the callback fires. Kind 2 yields null, and the other branches that
 * complete yield Unit.
 */
package app.ui.callbacks

import activityresult.ActivityResultLauncherLike
import activityresult.SenderRequest
import android.util.Log
import androidx.media3.exoplayer.drm.e0_2
import billing.BillingHelper
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import com.example.audioeditor.utils.AppDetail
import concurrent.AsyncStateLike
import app.context.FindAppPackageAction
import app.context.FindAppPackageSecondaryAction
import coroutines.ResultHolderLike
import database.SqlStatementHolder
import app.databinding.AudioToTextBinding
import app.databinding.PackageFieldHolder
import dispatch.DispatcherLike
import graphs.GraphUtils
import handler.HandlerHolder
import lambdas.NavigationLambdas
import locking.LockTarget
import seq.Sequences
import sqlite.SupportSQLiteDatabaseLike
import tasks.AppUpdateHelperLike
import tasks.AppUpdateInfoLike
import app.audio2.AppUtils
import tasks.UpdateOptions
import textutil.StringChecks
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Function object whose behaviour is selected by [kind]; [target] and [payload] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ClickCallback(val kind: Int, val target: Any?, val payload: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 2 executes target as SQL text, with payload as the bind-argument array, and returns
     * null.
     */
    fun runOnDatabase(db: SupportSQLiteDatabaseLike): Any? = when (kind) {
            2 -> {
                db.execSQL((target as String), (payload as Array<Any?>))
                null
            }
            else -> {
                target as SqlStatementHolder
                db.prepare(null)
                throw NullPointerException()
            }
        }


    /**
     * Kind 5 shares the result text of the audio-to-text screen and passes ad as the third
     * shareText argument. Every other kind routed here needs a non-null ad, because it is
     * forwarded with !!.
     */
    fun onAdEvent(ad: String?) {
        when (kind) {
            5 -> {
                (target as FragmentAudioToText).run {
                    // The event is logged before sharing, so it is recorded even when activity is
                    // null or sharing throws.
                    mainActivity?.logAnalyticsEvent("text_from_audio_share")
                    try {
                        activity?.let {
                            if (ad != null) {
                                AppUtils.shareText(it, (payload as AudioToTextBinding).resultText.text.toString(), ad)
                            } else {
                                AppUtils.shareText(it, (payload as AudioToTextBinding).resultText.text.toString(), null)
                            }
                        }
                    } catch (e: Exception) {
                        // Sharing failures are logged and swallowed, so the callback never
                        // propagates them.
                        AppUtils.log(e)
                    }
                }
            }
            else -> handleInterstitialEvent(ad!!)
        }
    }

    /**
     * Works in two passes. First, an "inter_impression" event hides the loading view of the
     * fragment matching kind: 7 to 11 map to specific fragments, and any other kind maps to the
     * weekly-trial fragment. Second, a terminal event runs the payload continuation. For example,
     * kind 9 with "inter_dismissed" hides nothing and runs the continuation, while kind 9 with
     * "inter_impression" hides the view and does not run it.
     */
    private fun handleInterstitialEvent(ad: String) {
        when (kind) {
            7 -> if (ad == "inter_impression") AppUtils.hideView((target as Premium50OfferFragment).binding.loadingView)
            8 -> if (ad == "inter_impression") AppUtils.hideView((target as PremiumABTestFragment).binding!!.loadingView)
            9 -> if (ad == "inter_impression") AppUtils.hideView((target as PremiumNewFragment).binding!!.loadingView)
            10 -> if (ad == "inter_impression") AppUtils.hideView((target as PremiumOfferFragment).binding.loadingView)
            11 -> if (ad == "inter_impression") AppUtils.hideView((target as PremiumSecondFragment).binding!!.loadingView)
            else -> if (ad == "inter_impression") AppUtils.hideView((target as PremiumWeeklyTrialFragment).binding.loadingView)
        }

        // Impression is not in this list, so showing an ad never runs the continuation; only an ad
        // that ends, fails or is skipped does.
        when (ad) {
            "inter_fail_to_show",
            "inter_premium_user",
            "inter_capping_not_completed",
            "inter_no_internet",
            "inter_dismissed",
            "inter_ad_not_available" -> (payload as () -> Any?).invoke()
        }
    }

    /**
     * Kind 1 settles a pending future, kind 15 removes payload from target's handler, and any
     * other kind dispatches payload and ignores the throwable.
     */
    fun invoke(p1: Throwable?) {
        when (kind) {
            1 -> {
                // Completes the pending future with the failure, the cancellation or the deferred result
                (target as AsyncStateLike).let {
                    // A null throwable means success, so the value is then read from payload.
                    if (p1 != null) {
                        if (p1 is CancellationException) {
                            // done is set before completing, and it stays set even when the
                            // delegate rejects the completion.
                            it.done = true
                            val future = it.future
                            if (future != null && future.delegate.cancel(true)) {
                                // References are cleared only when the delegate reports that the
                                // cancellation took effect; otherwise tag, future and cancellation
                                // are left as they were.
                                it.tag = null
                                it.future = null
                                it.cancellation = null
                            }
                        } else {
                            it.done = true
                            val future = it.future
                            if (future != null && future.delegate.setException(p1)) {
                                it.tag = null
                                it.future = null
                                it.cancellation = null
                            }
                        }
                    } else {
                        // The value is fetched before done is set, so an exception from value()
                        // leaves the state untouched.
                        val value = (payload as ResultHolderLike).value()
                        it.done = true
                        val future = it.future
                        if (future != null && future.delegate.set(value)) {
                            it.tag = null
                            it.future = null
                            it.cancellation = null
                        }
                    }
                }
            }
            15 -> (target as HandlerHolder).handler.removeCallbacks(payload as Runnable?)
            else -> (target as DispatcherLike).dispatch(payload)
        }
    }


    /**
     * Each kind casts p1 to what its branch expects, for example a Boolean for kind 6 and a List
     * of AppDetail for kind 13. Any unmatched kind falls to the IOException branch.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val builder = p1 as NavOptionsBuilder
            val anim = AnimOptions()
            NavigationLambdas.animConfig.invoke(anim)
            val options = builder.optionsBuilder
            // Pop animations are set to -1 explicitly instead of being taken from anim.
            options.enterAnim = anim.enter
            options.exitAnim = anim.exit
            options.popEnterAnim = -1
            options.popExitAnim = -1
            val lastEntry = (target as NavBackStackEntry)
            val navController = (payload as NavController)
            // Pop up to the start destination unless the current destination's parent is in the target's hierarchy
            var popUp = false
            // Walks target and its ancestors via parentOf, and if any equals the parent of the
            // current destination, the back stack is left alone. A target that is not a
            // DestinationGraph never triggers a pop.
            if (lastEntry is DestinationGraph) {
                popUp = true
                val iterator = Sequences.generate(NavigationLambdas.parentOf, lastEntry).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as NavBackStackEntry
                    if (entry == navController.currentDestination()?.parent) {
                        popUp = false
                        break
                    }
                }
            }
            if (popUp) {
                // Pops back to the graph's start destination, with inclusiveness taken from
                // popUpToConfig.
                builder.popUpToId = GraphUtils.findStartDestination(navController.graph()).id
                val popUpToOptions = PopUpToOptions()
                NavigationLambdas.popUpToConfig.invoke(popUpToOptions)
                builder.popUpToInclusive = popUpToOptions.inclusive
            }
            Unit
        }
        // Kinds 15 and 16 use p1 only for the cast, which still requires a Throwable or null.
        1, 15, 16 -> invoke(p1 as Throwable?)
        // Kind 3 lands in the non-2 branch of runOnDatabase.
        2, 3 -> runOnDatabase(p1 as SupportSQLiteDatabaseLike)
       4 -> {
                // Acts only when updateAvailability equals 2 and an update intent exists for
                // default options.
                if ((p1 as AppUpdateInfoLike).updateAvailability == 2 && p1.updateIntent(UpdateOptions.create()) != null) {
                    try {
                        (target as AppUpdateHelperLike).run {
                            val launcher = payload as ActivityResultLauncherLike?
                            val updateOptions = UpdateOptions.create()
                            // flexibleUpdateStarted limits the launch to once per update-info
                            // object, and a null launcher launches nothing.
                            if (launcher != null && p1.updateIntent(updateOptions) != null && !p1.flexibleUpdateStarted) {
                                p1.flexibleUpdateStarted = true
                                // Recomputes the intent and relies on it being non-null, as was
                                // just checked.
                                launcher.launch(SenderRequest(p1.updateIntent(updateOptions)!!.intentSender, null, 0, 0))
                            }
                        }
                    } catch (exception: Exception) {
                        AppUtils.log(exception)
                    }
                }
                Unit
        }
        6 -> {
            // Example: true with sessionCount 3, both premium flags false and "premium_user" false
            // shows the banner; true with sessionCount 2, or a false argument, hides it.
            if (p1 as Boolean) {
                Log.d("testing tag", "onViewCreated: ${(target as ArrayList<*>).size} ")
                if (MainActivity.sessionCount >= 3) {
                    AppUtils.log("testing tag show 2")
                    // Premium users fall through without a show or a hide, so the existing banner
                    // state remains.
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                        (payload as MainRecorderFragment).run {
                            // A null appRepo value also leaves the banner unchanged.
                            appRepo.value?.let {
                                if (!it.context.getSharedPreferences("app_data", 0).getBoolean("premium_user", false)) showBanner()
                            }
                        }
                    }
                } else {
                    AppUtils.log("2222")
                    Log.d("testing tag", "onViewCreated: hideeeeeeeeee")
                    (payload as MainRecorderFragment).hideBanner(false)
                }
            } else {
                AppUtils.log("1111")
                (payload as MainRecorderFragment).hideBanner(false)
            }
            Unit
        }
        // Kinds 5 and 7 to 12 take a String event, which may be null only for kind 5.
        5, 7, 8, 9, 10, 11, 12 -> (onAdEvent(p1 as String?))
        13, 14 -> bindAppList(p1 as List<AppDetail>)
        else -> {
            // The cast acts only as a check: a null or non-IOException p1 throws
            // ClassCastException before the lock is taken.
            p1 as IOException
            val lock = target as LockTarget
            val drmSession = payload as e0_2
            // i() on payload runs while holding target's monitor, so it is serialised with other
            // code that synchronises on the same object.
            synchronized(lock) {
                drmSession.i()
            }
            Unit
        }
    }

    /**
     * Kind 13 fills four app slots on a PackageFieldHolder, and any other kind fills three on an
     * AudioToTextBinding. The list needs at least three entries; with fewer, get throws, and the
     * catch prints the trace after the earlier slots are already filled.
     */
    fun bindAppList(appList: List<AppDetail>) {
        when (kind) { 13 -> {
                try {
                (target as PackageFieldHolder).run {
                    appList.get(0).run {
                        OpenAppIcon.setImageDrawable(appIcon)
                        OpenAppText.text = appName
                    }
                    appList.get(1).run {
                        OpenAppIcon2.setImageDrawable(appIcon)
                        OpenAppText2.text = appName
                    }
                    appList.get(2).run {
                        OpenAppIcon3.setImageDrawable(appIcon)
                        OpenAppText3.text = appName
                    }

                    // With three entries, the fourth slot uses the first entry whose package name
                    // passes StringChecks.matches against "com.google.android.gm". If none does,
                    // first throws and no click listeners get attached.
                    val googleApp = if (appList.size > 3) {
                        appList[3]
                    } else {
                        appList.first { StringChecks.matches(it.packageName, "com.google.android.gm", false) }
                    }

                    googleApp.run {
                        OpenAppIcon4.setImageDrawable(appIcon)
                        OpenAppText4.text = appName
                    }

                    // Click listeners to handle clicks on the apps
                    AppUtils.setOnClickWithAction(viewApp1, FindAppPackageAction(payload as (Any?) -> Unit, appList, this, 0))
                    // Each action receives payload, the list, this binding and its slot number, in
                    // the same order the slots were filled.
                    AppUtils.setOnClickWithAction(viewApp2, FindAppPackageAction(payload as (Any?) -> Unit, appList, this, 1))
                    AppUtils.setOnClickWithAction(viewApp3, FindAppPackageAction(payload as (Any?) -> Unit, appList, this, 2))
                    AppUtils.setOnClickWithAction(viewApp4, FindAppPackageAction(payload as (Any?) -> Unit, appList, this, 3))
                }
                } catch (exception: Exception) {
                    // Binding failures are printed rather than rethrown, so the views can be left
                    // partly bound.
                    exception.printStackTrace()
                }
            }
            else ->  {
                try {
                    (target as AudioToTextBinding).run {

                        // Only three slots exist here, so any entries after the third are ignored.
                        appList.get(0).run {
                            OpenAppIcon.setImageDrawable(appIcon)
                            OpenAppText.text = appName
                        }
                        appList.get(1).run {
                            OpenAppIcon2.setImageDrawable(appIcon)
                            OpenAppText2.text = appName
                        }
                        appList.get(2).run {
                            OpenAppIcon3.setImageDrawable(appIcon)
                            OpenAppText3.text = appName
                        }


                        // Click listeners to handle clicks on the apps
                        AppUtils.setOnClickWithAction(viewApp1, FindAppPackageSecondaryAction(payload as (Any?) -> Unit, appList, this, 0))
                        // The listeners are wired as for kind 13, but with
                        // FindAppPackageSecondaryAction and only three slots.
                        AppUtils.setOnClickWithAction(viewApp2, FindAppPackageSecondaryAction(payload as (Any?) -> Unit, appList, this, 1))
                        AppUtils.setOnClickWithAction(viewApp3, FindAppPackageSecondaryAction(payload as (Any?) -> Unit, appList, this, 2))
                    }
                } catch (exception: Exception) {
                    // As in kind 13, an error leaves the earlier slots filled and attaches none of
                    // the listeners that follow.
                    exception.printStackTrace()
                }
            }
        }
    }
}
