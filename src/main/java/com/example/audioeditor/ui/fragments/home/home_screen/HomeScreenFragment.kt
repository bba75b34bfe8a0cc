/*
 * The home screen's tool grid and its startup prompts. Each tile runs HomeScreenLambda with its
 * own case number. The permission checks then take one of three routes: open the tool of
 * selectedFeature at once, call PermissionX directly, or first show the explaining bottom sheet,
 * chosen by whether access is granted and whether the stored state string equals "checked".
 * Startup also hands over from the interstitial, starts the notification and rating prompts, and
 * consumes the "feature" and "suggestion" arguments. Those arguments are removed once used, so a
 * recreated view does not act on them twice. selectedFeature has to hold the wanted tool before a
 * check runs, because a granted check opens that tool.
 */
package com.example.audioeditor.ui.fragments.home.home_screen

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogRateUsBinding
import app.databinding.FragmentHomeScreenBinding
import app.databinding.PermissionsSheetBinding
import app.homescreen.HomeCheckboxLambda
import app.homescreen.HomeScreenLambda
import app.homescreen.HomeScreenLazyInit
import app.homescreen.HomeScreenPrefsLoader
import app.homescreen.HomeScreenStartupAction
import app.homescreen.PermissionCallbacks
import app.homescreen.PreferenceSaveOnDismissListener
import app.homescreen.SuggestionChipClickListener
import app.homescreen.SuggestionDialogAction
import app.home.RatingChangeListener
import app.home.ReviewFlowCompleteListener
import app.databinding.PremiumSuggestionsBinding
import kotlin.jvm.internal.Ref
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The home screen (R.id.homeScreenFragment): the tool grid. A tile records its feature code and
 * asks for the storage (or microphone) permission through a bottom sheet; once granted, the tool's
 * picker opens with that code (HomeScreenLambda). Premium tiles go through the premium gate.
 */
class HomeScreenFragment : Fragment() {
    /**
     * The binding comes from HomeScreenLambda case 0 and is cast, so the cast throws if that case
     * returns another type. Being lazy, it is built once per fragment instance and outlives any
     * single view.
     */
    val binding: FragmentHomeScreenBinding by lazy { HomeScreenLambda(this, 0).invoke() as FragmentHomeScreenBinding }
    /**
     * Built by HomeScreenLambda case 26 on first access only.
     */
    val secondaryBinding: DialogPremiumBadgeBinding by lazy { HomeScreenLambda(this, 26).invoke() as DialogPremiumBadgeBinding }
    /**
     * Built by HomeScreenLazyInit case 1 and may be null, so readers must allow for that.
     */
    val appPreferences: ContextHolder? by lazy { HomeScreenLazyInit(this, 1).invoke() as ContextHolder? }
    var mainActivity: MainActivity? = null
    /**
     * Stays at DEFAULT_FEATURE until a tile or the "feature" argument sets it; the argument path
     * sets it only for values above 0.
     */
    var selectedFeature = DEFAULT_FEATURE
    @JvmField
    var storagePermissionState: String? = null
    /**
     * Same rule as storagePermissionState, read by checkMicrophonePermission.
     */
    @JvmField
    var microphonePermissionState: String? = null
    var dialog: AlertDialog? = null
    var rootLayout: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mainActivity is null when there is no activity, and every later use goes through ?. so
        // those calls are simply skipped. The prefs loader runs in the view's lifecycle scope and
        // is cancelled when the view is destroyed.
        mainActivity = activity as MainActivity?
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = HomeScreenPrefsLoader(this, null) as suspend CoroutineScope.() -> Unit)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        // The lazy binding survives view recreation, so its root can still sit in the old
        // container. It is detached first, because a view that already has a parent cannot be
        // attached again.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("home_screen_fragment")
        // Tiles in the order of HomeScreenLambda's click cases.
        val tiles = listOf(
            binding.llQuabeZa to 2, binding.llMergeAudio to 3, binding.btnPelroLin to 4,
            binding.btnConvertFormat to 5, binding.ctAudioToText to 6, binding.ctAudioToVideo to 7,
            binding.btnTelroLix to 8, binding.llCompress to 9, binding.llBlankAudio to 10,
            binding.llRecord to 11, binding.llEqualizer to 12, binding.llAlveLio to 13,
            binding.llSpeed to 14, binding.llValroRex to 15, binding.llLRSplitter to 16,
            binding.llNoiseRemover to 17, binding.llPelvaTro to 18, binding.llDaltaVia to 19,
            binding.toolbar.ivPremium to 21, binding.llAudioMixer to 23, binding.llTrimAudio to 24,
            binding.llInsertAudio to 25
        )
        // Each pair gives a debounced click that builds a fresh HomeScreenLambda for that case,
        // e.g. llEqualizer runs case 12. Cases 1 and 20 are run from code, not from a tile.
        for ((tile, viewId) in tiles) {
            AppUtils.setDebouncedClick(tile) { HomeScreenLambda(this, viewId).invoke() }
        }
        // The premium marks show only while the user is not premium.
        val premium = billing.BillingHelper.premium
        // Premium is read once, when the view is created, so a change while this view lives shows
        // only after it is recreated.
        for (icon in listOf(binding.icPremiumSplit, binding.icPremiumMerge, binding.icPremiumTTS, binding.icPremiumSilence)) {
            icon.visibility = if (premium) View.GONE else View.VISIBLE
        }
        // Arriving from onboarding, the interest picker or a paywall (InterstitialAdManager.isShowing
        // set): the loading screen covers home while the interstitial is shown, then goes.
        InterstitialAdManager.isShowing.observe(viewLifecycleOwner) { arriving ->
            if (arriving == true) {
                // Set back to false before acting, because LiveData delivers its current value
                // again to each new observer and a recreated view would show the ad a second time.
                // The false this posts reaches the observer but fails the if.
                InterstitialAdManager.isShowing.value = false
                // Startup action 0 runs before the ad; action 1 runs from the ad's callback.
                HomeScreenStartupAction(this, 0).invoke(true)
                activity?.let { InterstitialAdManager.showAd(it, false, AppUtils.interstitialAdId) { HomeScreenStartupAction(this, 1).invoke(true) } }
            }
        }
        // Notification permission first; its end runs the rating check (HomeScreenLambda 20).
        HomeScreenStartupAction(this, 3).invoke(true)
        // Below API 33 there is no runtime notification permission to wait for, so the rating
        // check starts here directly.
        if (Build.VERSION.SDK_INT < 33) HomeScreenLambda(this, 20).invoke()
        // A feature notification opens its tool: the splash passes the preferred feature.
        val feature = arguments?.getInt("feature", -1) ?: -1
        // A missing argument or missing arguments bundle gives -1, and 0 also fails this test. The
        // argument is removed before use, so the fragment's persisted arguments do not reopen the
        // tool on the next view.
        if (feature > 0) {
            arguments?.remove("feature")
            selectedFeature = feature
            checkStoragePermission()
        }
        // A suggestion notification asks why the user has not gone premium.
        if (arguments?.getBoolean("suggestion", false) == true) {
            // Removed for the same reason as "feature": the sheet shows once per notification.
            arguments?.remove("suggestion")
            showSuggestionDialog()
        }
    }

    /** The premium suggestions sheet: reason chips that toggle, Submit and the cancel icon. */
    fun showSuggestionDialog() {
        // Without a context nothing is shown.
        val context = context ?: return
        val sheet = BottomSheetDialog(context)
        // The sheet's binding comes from HomeScreenLambda case 29.
        val suggestions = HomeScreenLambda(this, 29).invoke() as PremiumSuggestionsBinding
        val chips = listOf(
            suggestions.tooCostlyText, suggestions.moreDiscountText, suggestions.requestTrialText,
            suggestions.dontWantText, suggestions.watchAdsText, suggestions.dontNeedText,
            suggestions.notWorkingText, suggestions.othersText
        )
        // Each chip gets its own new BooleanRef, starting false, so chips toggle independently.
        // kind is the chip's index in this list, 0 for tooCostlyText through 7 for othersText.
        chips.forEachIndexed { kind, chip ->
            chip.setOnClickListener(SuggestionChipClickListener(this, Ref.BooleanRef(), suggestions, kind))
        }
        // Submit (action 0) and the cancel icon (action 1) both receive the sheet so they can
        // close it.
        AppUtils.setDebouncedClick(suggestions.submitText, SuggestionDialogAction(this, sheet, 0))
        AppUtils.setDebouncedClick(suggestions.cancelIcon, SuggestionDialogAction(this, sheet, 1))
        sheet.setContentView(suggestions.root)
        sheet.show()
    }

    /**
     * From API 33 the granular media permissions replace the legacy storage pair.
     */
    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO")
        else arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * No context counts as not granted. An empty array counts as granted, because all() holds on
     * no elements.
     */
    private fun granted(permissions: Array<String>): Boolean {
        val context = context ?: return false
        // Above API 28, WRITE_EXTERNAL_STORAGE counts as granted without asking, so on API 29 to
        // 32 only READ_EXTERNAL_STORAGE is really checked. For example, API 30 with read granted
        // returns true.
        return permissions.all {
            (it == "android.permission.WRITE_EXTERNAL_STORAGE" && Build.VERSION.SDK_INT > 28) ||
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Opens the tool of selectedFeature once storage access is there, else asks for it. */
    fun checkStoragePermission() {
        // Checked in order: granted opens the tool; "checked" asks the system at once; otherwise
        // the sheet explains first.
        if (granted(storagePermissions())) {
            navigateToFeature()
        } else if (storagePermissionState == "checked") {
            requestStoragePermissions()
        } else {
            showPermissionSheet(1, R.string.audio_editor_needs_following_permissions_to_continue)
        }
    }

    /** Recording and volume boost need the microphone before the storage check. */
    fun checkMicrophonePermission() {
        // Microphone first, then the storage check, so these tools open only once both are
        // granted.
        if (granted(arrayOf("android.permission.RECORD_AUDIO"))) {
            checkStoragePermission()
        } else if (microphonePermissionState == "checked") {
            requestMicrophonePermission()
        } else {
            showPermissionSheet(0, R.string.audio_editor_needs_following_permissions_to_continue)
        }
    }

    /** The permission sheet: mode 0 microphone, 1 storage; its checkbox is "don't remind me". */
    private fun showPermissionSheet(mode: Int, message: Int) {
        val context = context ?: return
        val sheet = BottomSheetDialog(context)
        // The binding is built on first .value. The same Lazy is handed to the dismiss listener
        // and the allow click, so all three work on one binding.
        val sheetBinding = lazy { HomeScreenLazyInit(this, 0).invoke() as PermissionsSheetBinding }
        sheetBinding.value.descriptionText.text = getString(message)
        sheet.setContentView(sheetBinding.value.root)
        // mode 0 or 1 reaches both listeners, so each knows which permission the sheet was about.
        sheet.setOnDismissListener(PreferenceSaveOnDismissListener(this, sheet, sheetBinding, mode))
        AppUtils.setDebouncedClick(sheetBinding.value.allowText, HomeCheckboxLambda(this, sheet, sheetBinding, mode))
        sheet.show()
    }

    fun requestStoragePermissions() {
        // PermissionCallbacks case 2 explains and case 3 forwards to settings, as in the
        // microphone request; the result goes to case 5 here and case 4 there.
        PermissionX.init(this).permissions(*storagePermissions())
            .onExplainRequestReason(PermissionCallbacks(this, 2))
            .onForwardToSettings(PermissionCallbacks(this, 3))
            .request(PermissionCallbacks(this, 5))
    }

    fun requestMicrophonePermission() {
        PermissionX.init(this).permissions("android.permission.RECORD_AUDIO")
            .onExplainRequestReason(PermissionCallbacks(this, 2))
            .onForwardToSettings(PermissionCallbacks(this, 3))
            .request(PermissionCallbacks(this, 4))
    }

    /** Opens the picker or tool of selectedFeature. */
    fun navigateToFeature() {
        HomeScreenLambda(this, 1).invoke()
    }

    /** The app's own rating dialog: stars, submit, cancel. */
    fun showRatingDialog() {
        val context = context ?: return
        // The Lazy is forced at once and also given to RatingChangeListener, so both share one
        // binding.
        val rateBindingHolder = lazy { HomeScreenLambda(this, 27).invoke() as DialogRateUsBinding }
        val rateBinding = rateBindingHolder.value
        // Handed to RatingChangeListener and read on submit. If never changed, element stays 0 and
        // the event logged is rate_us_0_stars; with 4 it is rate_us_4_stars.
        val stars = Ref.IntRef()
        rateBinding.rbRateUs.onRatingBarChangeListener = RatingChangeListener(stars, rateBindingHolder, 0)
        val rateDialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle).setView(rateBinding.root).create()
        // Cancel closes the dialog without logging anything.
        AppUtils.setDebouncedClick(rateBinding.ivCancel) { rateDialog.dismiss() }
        AppUtils.setDebouncedClick(rateBinding.btnSubmit) {
            mainActivity?.logAnalyticsEvent("rate_us_${stars.element}_stars")
            rateDialog.dismiss()
        }
        rateDialog.show()
    }

    /** Play's in-app review flow. */
    fun requestReview() {
        // Without an activity no review is requested.
        val activity = activity ?: return
        val manager = ReviewManagerFactory.create(activity)
        @Suppress("UNCHECKED_CAST")
        (manager.requestReviewFlow() as com.google.android.gms.tasks.Task<Any>)
            .addOnCompleteListener(ReviewFlowCompleteListener(manager, activity, 0))
    }

    companion object {
        /**
         * 0 means no tool chosen; the "feature" argument acts only above it.
         */
        const val DEFAULT_FEATURE = 0
    }
}
