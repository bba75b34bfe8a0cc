package app.homescreen

import app.action.DeferredAction
import app.ads.InterstitialAdManager
import app.databinding.AdLayoutBinding
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import billing.BillingHelper
import callbacks.Action
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogRateUsBinding
import app.databinding.FragmentHomeScreenBinding
import app.databinding.PermissionsSheetBinding
import app.databinding.PremiumSuggestionsBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import kotlin.jvm.internal.Lambda
import app.audio.selection.DismissActionListener
import navigation.NavigationHelper
import androidx.navigation.NavOptions
import tasks.runner.DispatchRunnable
import app.audio2.AppUtils
import util.ViewLookup as ViewFinder

/**
 * Home screen actions merged into one function object. [viewId] picks what [invoke] does:
 * 0 inflates the home screen binding, 1 to 25 run the click handlers in [performClick],
 * higher values inflate the dialog bindings.
 */
class HomeScreenLambda(
    @JvmField val fragment: HomeScreenFragment,
    @JvmField val viewId: Int
) : Lambda<Any?>(0), Action {

    /**
     * Shows secondaryBinding's root full screen in a dialog. The root is reused across calls, so
     * it must be detached from any earlier parent first, or setView would fail because a view can
     * have only one parent.
     */
    private fun showFullScreenDialog() {
        with(fragment) {
            val dialogBuilder = context?.let {
                AlertDialogBuilder(it, R.style.FullScreenAlertDialogStyle)
            }
            // Detaching here covers a second opening after an earlier dialog was dismissed but
            // still holds the view.
            val rootLayout: View = secondaryBinding.root.also { root ->
                val parent = root.parent
                if (parent is ViewGroup) {
                    parent.removeView(root)
                }
            }

            // With no context the builder is null and every later step on the dialog is skipped,
            // but the fragment's dialog field is still overwritten with null.
            dialogBuilder?.setView(rootLayout)?.prepare()
            val alertDialog = dialogBuilder?.create()
            dialog = alertDialog
            this.rootLayout = rootLayout


            // Window size and background are set after create() and before show(), so they apply
            // to the first frame; the transparent background lets the layout draw edge to edge.
            alertDialog?.window?.apply {
                setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT
                )
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            // The same handler and runnable go to the dismiss listener and the close button below,
            // so both act on this one posted task.
            val ref = kotlin.jvm.internal.x_2()
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            val updateSeekbarRunnable = DispatchRunnable(ref, this, handler, 5)
            // The runnable is posted before the dialog is shown, so it starts on the main looper
            // alongside the first layout pass.
            handler.post(updateSeekbarRunnable)


            // This listener is set on the fragment's dialog field, which was just assigned from
            // alertDialog, so it targets the dialog built here.
            dialog?.setOnDismissListener(DismissActionListener(7, handler, updateSeekbarRunnable, this))


            // A debounced click keeps a fast double tap on the cross from running the close action
            // twice.
            AppUtils.setDebouncedClick(
                secondaryBinding.ivCross,
                DeferredAction(4, handler, updateSeekbarRunnable, this)
            )
            dialog?.show()
        }
    }

    /**
     * Runs the click handler chosen by viewId. Most tiles record a selectedFeature code and then
     * ask for a permission; case 1 is the follow-up that navigates using that code.
     */
    fun performClick() {
        val navOptions = AppUtils.navOptions
        with(fragment) {
            when (viewId) {
                1 -> {
                    // Codes 12 and 18, and any unknown code, match no branch and do nothing. Code
                    // 6 goes to video selection with no arguments; 8, 10 and 13 open their own
                    // screens.
                    when (selectedFeature) {
                        1 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 1), navOptions)
                        2 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 2), navOptions)
                        3 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 3), navOptions)
                        4 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 4), navOptions)
                        5 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to selectedFeature), navOptions)
                        6 -> navigateTo(R.id.videoSelectionFragment, null, navOptions)
                        7 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 7), navOptions)
                        8 -> navigateTo(R.id.fragmentAudioToText, null, navOptions)
                        9 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 9), navOptions)
                        // Only this destination is opened without the shared navOptions.
                        10 -> navigateTo(R.id.telroLixFragment, null, null)
                        11 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 11), navOptions)
                        13 -> navigateTo(R.id.blankAudioFragment, null, navOptions)

                        // Recording opens the recorder directly and does not go through audio
                        // selection.
                        14 -> navigateTo(R.id.mainRecorderFragment, bundleOf("selected_feature" to 14), navOptions)
                        15 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 15), navOptions)
                        16 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 16), navOptions)
                        17 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 17), navOptions)
                        19 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 19), navOptions)
                        20 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 20), navOptions)
                        21 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 21), navOptions)
                        22 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 22), navOptions)
                        23 -> navigateTo(R.id.audioSelectionFragment, bundleOf("selected_feature" to 23), navOptions)
                        else -> {

                        }
                    }

                }

                2 -> {
                    mainActivity?.logAnalyticsEvent("split_home_click")
                    // Split, merge, text to speech and silence removal are premium tiles, so their
                    // codes are set only inside premiumGate and only for premium users.
                    premiumGate(4)

                }

                3 -> {
                    mainActivity?.logAnalyticsEvent("merge_home_click")
                    premiumGate(5)

                }

                4 -> {
                    mainActivity?.logAnalyticsEvent("video2audio_home_click")
                    selectedFeature = 6
                    checkStoragePermission()
                }

                5 -> {
                    mainActivity?.logAnalyticsEvent("convert_format_home_click")
                    selectedFeature = 7
                    checkStoragePermission()
                }

                6 -> {
                    mainActivity?.logAnalyticsEvent("audio2text_home_click")

                    selectedFeature = 8
                    checkStoragePermission()

                }

                7 -> {
                    mainActivity?.logAnalyticsEvent("audio2video_home_click")
                    selectedFeature = 9
                    checkStoragePermission()

                }

                8 -> {
                    mainActivity?.logAnalyticsEvent("text2speech_home_click")


                    premiumGate(10)

                }

                9 -> {
                    mainActivity?.logAnalyticsEvent("compress_home_click")
                    selectedFeature = 11
                    checkStoragePermission()
                }

                10 -> {
                    mainActivity?.logAnalyticsEvent("blank_home_click")
                    selectedFeature = 13
                    checkStoragePermission()
                }

                11 -> {
                    mainActivity?.logAnalyticsEvent("record_home_click")
                    selectedFeature = 14

                    // Recording and volume boost both ask for the microphone permission, unlike
                    // the other tiles.
                    checkMicrophonePermission()
                }

                12 -> {
                    mainActivity?.logAnalyticsEvent("equalizer_home_click")
                    selectedFeature = 15
                    checkStoragePermission()
                }

                13 -> {
                    mainActivity?.logAnalyticsEvent("volume_home_click")
                    selectedFeature = 16
                    checkMicrophonePermission()
                }

                14 -> {
                    mainActivity?.logAnalyticsEvent("speed_home_click")
                    selectedFeature = 17
                    checkStoragePermission()
                }

                15 -> {
                    mainActivity?.logAnalyticsEvent("reverse_home_click")
                    selectedFeature = 19
                    checkStoragePermission()
                }

                16 -> {
                    mainActivity?.logAnalyticsEvent("LRsplitter_home_click")
                    selectedFeature = 20
                    checkStoragePermission()
                }

                17 -> {
                    mainActivity?.logAnalyticsEvent("noise_home_click")
                    selectedFeature = 21
                    checkStoragePermission()
                }

                18 -> {
                    mainActivity?.logAnalyticsEvent("silence_home_click")



                    premiumGate(22)



                }

                19 -> {
                    mainActivity?.logAnalyticsEvent("ringtone_maker_home_click")

                    selectedFeature = 23
                    checkStoragePermission()
                }

                20 -> {
                    // Reads the launch counter; a missing preferences object or key counts as 0.
                    val previousCount: Int =
                        appPreferences?.context?.getSharedPreferences("app_data", MODE_PRIVATE)?.getInt("app_open_count", 0) ?: 0
                    // On exactly the second counted launch the custom rating dialog is shown once
                    // per process, guarded by remoteFlag. After that the review request is used
                    // instead. A count of 0 or 1 does nothing.
                    if (previousCount == 2 && !MainActivity.remoteFlag) {
                        MainActivity.remoteFlag = true

                        showRatingDialog()

                    } else if (previousCount > 2) {
                        requestReview()

                    }


                }

                21 -> {
                    val mainActivity = mainActivity

                    try {
                        // The premium screen opens only when all three premium sources agree the
                        // user is not premium. A null LiveData value or missing preferences fails
                        // the == false checks and skips it.
                        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false &&
                            appPreferences?.context?.getSharedPreferences(
                                "app_data",
                                MODE_PRIVATE
                            )?.getBoolean("premium_user", false) == false
                        ) {
                            // Without a network nothing happens here, unlike premiumGate, which
                            // shows a toast.
                            if (context?.let { InterstitialAdManager.isNetworkAvailable(it) } == true) {
                                navigatePremium()
                            }

                        }
                    } catch (_: Exception) {

                    }
                }

                22 -> {
                    showFullScreenDialog()
                }

                23 -> {
                    selectedFeature = 1
                    checkStoragePermission()
                }

                24 -> {
                    mainActivity?.logAnalyticsEvent("trim_home_click")
                    selectedFeature = 2
                    checkStoragePermission()
                }

                else -> {
                    mainActivity?.logAnalyticsEvent("insert_home_click")

                    selectedFeature = 3
                    checkStoragePermission()
                }
            }
        }


    }

    /**
     * The return value depends on viewId: 0 gives a FragmentHomeScreenBinding, 1 to 25 give Unit
     * after the click runs, 26 to 28 give the named dialog bindings, and anything else gives
     * PremiumSuggestionsBinding.
     */
    override fun invoke(): Any? {
        return when (viewId) {
            0 -> {
                // Inflated with no parent, so the caller must attach the root.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_home_screen, null, false)
                // Views that are looked up but not stored still throw if they are missing, so the
                // layout must contain them.
                view.required<ImageView>(R.id.audioToTextIcon)
                val audioToTextTxt = view.required<TextView>(R.id.audioToTextTxt)
                val btnConvertFormat = view.required<ConstraintLayout>(R.id.btnConvertFormat)
                val btnTelroLix = view.required<ConstraintLayout>(R.id.btnTelroLix)
                val btnPelroLin = view.required<ConstraintLayout>(R.id.btnPelroLin)
                view.required<ImageView>(R.id.convertFormatIcon)
                val convertFormatTxt = view.required<TextView>(R.id.convertFormatTxt)
                view.required<TextView>(R.id.convertingToolsTxt)
                val ctAudioToText = view.required<ConstraintLayout>(R.id.ctAudioToText)
                val ctAudioToVideo = view.required<ConstraintLayout>(R.id.ctAudioToVideo)
                val icPremiumMerge = view.required<ImageView>(R.id.icPremiumMerge)
                val icPremiumSilence = view.required<ImageView>(R.id.icPremiumSilence)
                val icPremiumSplit = view.required<ImageView>(R.id.icPremiumSplit)
                val icPremiumTTS = view.required<ImageView>(R.id.icPremiumTTS)
                val llAudioMixer = view.required<LinearLayout>(R.id.llAudioMixer)
                val llBlankAudio = view.required<LinearLayout>(R.id.llBlankAudio)
                val llCompress = view.required<LinearLayout>(R.id.llCompress)
                val llEqualizer = view.required<LinearLayout>(R.id.llEqualizer)
                val llInsertAudio = view.required<LinearLayout>(R.id.llInsertAudio)
                val llLRSplitter = view.required<LinearLayout>(R.id.llLRSplitter)
                val llMergeAudio = view.required<LinearLayout>(R.id.llMergeAudio)
                val llNoiseRemover = view.required<LinearLayout>(R.id.llNoiseRemover)
                val llRecord = view.required<LinearLayout>(R.id.llRecord)
                val llValroRex = view.required<LinearLayout>(R.id.llValroRex)
                val llDaltaVia = view.required<LinearLayout>(R.id.llDaltaVia)
                val llPelvaTro = view.required<LinearLayout>(R.id.llPelvaTro)
                val llSpeed = view.required<LinearLayout>(R.id.llSpeed)
                val llQuabeZa = view.required<LinearLayout>(R.id.llQuabeZa)
                val llTrimAudio = view.required<LinearLayout>(R.id.llTrimAudio)
                val llAlveLio = view.required<LinearLayout>(R.id.llAlveLio)
                view.required<ImageView>(R.id.mp3ToVideoIcon)
                val mp3ToVideoTxt = view.required<TextView>(R.id.mp3ToVideoTxt)
                val nativeAdContainer = AdLayoutBinding.bind(view.required<View>(R.id.native_ad_container3))
                view.required<ScrollView>(R.id.scrollView)
                view.required<ImageView>(R.id.telroLixIcon)
                val telroLixTxt = view.required<TextView>(R.id.telroLixTxt)
                val toolbar = android.support.v4.media.e_2.c(view.required<View>(R.id.toolbar))
                val tvAudioMixer = view.required<TextView>(R.id.tvAudioMixer)
                val tvBlankAudio = view.required<TextView>(R.id.tvBlankAudio)
                val tvCompress = view.required<TextView>(R.id.tvCompress)
                val tvEqualizer = view.required<TextView>(R.id.tvEqualizer)
                val tvInsertAudio = view.required<TextView>(R.id.tvInsertAudio)
                val tvLRSplitter = view.required<TextView>(R.id.tvLRSplitter)
                val tvMergeAudio = view.required<TextView>(R.id.tvMergeAudio)
                val tvNoiseRemover = view.required<TextView>(R.id.tvNoiseRemover)
                val tvRecord = view.required<TextView>(R.id.tvRecord)
                val tvValroRex = view.required<TextView>(R.id.tvValroRex)
                val tvDaltaVia = view.required<TextView>(R.id.tvDaltaVia)
                val tvPelvaTro = view.required<TextView>(R.id.tvPelvaTro)
                val tvSpeed = view.required<TextView>(R.id.tvSpeed)
                val tvQuabeZa = view.required<TextView>(R.id.tvQuabeZa)
                val tvTrimAudio = view.required<TextView>(R.id.tvTrimAudio)
                val tvAlveLio = view.required<TextView>(R.id.tvAlveLio)
                view.required<ImageView>(R.id.videoToMp3Icon)
                val videoToMp3Txt = view.required<TextView>(R.id.videoToMp3Txt)
                // The arguments follow the binding's constructor order. Adding or removing a view
                // means changing this call and the lookups above together.
                FragmentHomeScreenBinding(
                    view as ConstraintLayout, audioToTextTxt,
                    btnConvertFormat, btnTelroLix, btnPelroLin, convertFormatTxt,
                    ctAudioToText, ctAudioToVideo, icPremiumMerge, icPremiumSilence, icPremiumSplit,
                    icPremiumTTS, llAudioMixer, llBlankAudio, llCompress,
                    llEqualizer, llInsertAudio, llLRSplitter, llMergeAudio,
                    llNoiseRemover, llRecord, llValroRex, llDaltaVia,
                    llPelvaTro, llSpeed, llQuabeZa, llTrimAudio,
                    llAlveLio, mp3ToVideoTxt, nativeAdContainer, telroLixTxt, toolbar, tvAudioMixer,
                    tvBlankAudio, tvCompress, tvEqualizer, tvInsertAudio, tvLRSplitter,
                    tvMergeAudio, tvNoiseRemover, tvRecord, tvValroRex, tvDaltaVia,
                    tvPelvaTro, tvSpeed, tvQuabeZa, tvTrimAudio, tvAlveLio,
                    videoToMp3Txt
                )
            }

            in 1..25 -> {
                // Clicks are routed through invoke so one object can act as both a click action
                // and a binding factory.
                performClick()
                Unit
            }

            26 -> DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            27 -> DialogRateUsBinding.inflate(fragment.layoutInflater)
            28 -> PermissionsSheetBinding.inflate(fragment.layoutInflater)
            else -> PremiumSuggestionsBinding.inflate(fragment.layoutInflater)
        }
    }
}

/** Navigates only while the home screen is the current destination; failures are ignored. */
private fun HomeScreenFragment.navigateTo(destinationId: Int, args: Bundle?, option: NavOptions?) {
    // Navigating from any other destination would throw when this destination's actions are
    // missing there, so a repeated tap after the screen has changed is ignored.
    try {
        val nav = NavigationHelper.navControllerOf(this)
        // If the current destination is null, nothing happens.
        if (nav.currentDestination?.id == R.id.homeScreenFragment) nav.navigate(
            destinationId,
            args,
            option
        )
    } catch (_: Exception) {

    }
}

/** Opens the premium screen variant picked from the pending screen and the premium mode. */
private fun HomeScreenFragment.navigatePremium() {
    // pendingScreen is matched by substring, so any value containing "special" picks the new
    // premium screen. Otherwise premiumMode 1 picks the second screen and any other value picks
    // the test screen.
    if (MainActivity.pendingScreen.contains("special")) navigateTo(
        R.id.premiumNewFragment,
        bundleOf("lastScreen" to "home"),
        AppUtils.navOptions
    )
    else navigateTo(
        if (AppUtils.premiumMode == 1) R.id.premiumSecondFragment else R.id.premiumABTestFragment,
        bundleOf("lastScreen" to "home"),
        AppUtils.navOptions
    )
}

/**
 * Gate for premium-only tiles: premium users get the feature, others are sent to the
 * premium screen when [InterstitialAdManager.isNetworkAvailable] allows it, else see a toast.
 */
private fun HomeScreenFragment.premiumGate(feature: Int) {
    // Both flags must be true. If the LiveData has not yet delivered a value, the user is treated
    // as not premium.
    if (BillingHelper.premium && BillingHelper.premiumLiveData.value == true) {
        selectedFeature = feature
        checkStoragePermission()
    } else if (context?.let {
            InterstitialAdManager.isNetworkAvailable(
                it
            )
        } ?: false
    ) {
        navigatePremium()
    } else {
        context?.let { AppUtils.showToast(it, "Buy Premium to access this feature.") }


    }
}

/**
 * Looks up a child by id and casts it to T. A missing view throws a NullPointerException that
 * names the resource; a view of the wrong type throws ClassCastException instead.
 */
private inline fun <reified T : View> View.required(@IdRes id: Int): T {
    return ViewFinder.findChild(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
