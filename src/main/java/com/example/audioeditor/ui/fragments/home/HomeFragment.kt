package com.example.audioeditor.ui.fragments.home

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
import app.audio2.AppUtils
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogRateUsBinding
import app.databinding.FragmentHomeBinding
import app.databinding.PermissionsSheetBinding
import app.databinding.PremiumSuggestionsBinding
import app.home.CheckboxSaveAction
import app.home.HomeClickHandler2
import app.home.HomeLazyInitializer
import app.home.HomePermissionCallbacks
import app.home.HomeResultAction
import app.home.HomeStoragePrefsLoader
import app.home.PrefCheckboxDismissListener
import app.home.RatingChangeListener
import app.home.ReviewFlowCompleteListener
import app.home.SuggestionClickListener
import app.home.SuggestionDialogAction
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The other home (R.id.homeFragment) the dispatch classes still name: tool tiles in three cards.
 * A tile records its feature in lastClickedIndex (HomeClickHandler2); launchSelectedFeature then
 * checks storage access (recording and volume the microphone first) and opens the tool's screen.
 */
class HomeFragment : Fragment() {
    @get:JvmName("bindingValue")
    val binding: FragmentHomeBinding by lazy { HomeClickHandler2(this, 0).invoke() as FragmentHomeBinding }
    val dialogBinding: DialogPremiumBadgeBinding by lazy { HomeClickHandler2(this, 26).invoke() as DialogPremiumBadgeBinding }
    @get:JvmName("appPrefsValue")
    val appPrefs: ContextHolder? by lazy { HomeLazyInitializer(this, 1).invoke() as ContextHolder? }
    var mainActivity: MainActivity? = null
    var lastClickedIndex = DEFAULT_FEATURE
    @JvmField
    var storagePermissionStatus: String? = null
    @JvmField
    var microphonePermissionStatus: String? = null
    var dialog: AlertDialog? = null
    var dialogRoot: View? = null

    fun getBinding(): FragmentHomeBinding = binding

    fun getAppPrefs(): ContextHolder? = appPrefs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = HomeStoragePrefsLoader(this, null) as suspend CoroutineScope.() -> Unit)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("home_fragment")
        // Tiles in the order of HomeClickHandler2's click cases.
        val tiles = listOf(
            binding.quabeZaCV to 2, binding.mergeAudioCV to 3, binding.btnPelroLin to 4,
            binding.btnConvertFormat to 5, binding.ctAudioToText to 6, binding.ctAudioToVideo to 7,
            binding.btnTelroLix to 8, binding.btnCompress to 9, binding.cardBlankAudio to 10,
            binding.btnRecord to 11, binding.cardEqualizer to 12, binding.cardAlveLio to 13,
            binding.btnSpeed to 14, binding.cardValroRex to 15, binding.cardLRSplitter to 16,
            binding.cardNoiseRemover to 17, binding.cardPelvaTro to 18, binding.daltaViaCV to 19,
            binding.toolbar.ivPremium to 21, binding.audioMixCV to 23, binding.audioTrimCV to 24,
            binding.insertAudioCV to 25
        )
        for ((tile, index) in tiles) {
            AppUtils.setDebouncedClick(tile) { HomeClickHandler2(this, index).invoke() }
        }
        // The premium marks show only while the user is not premium.
        val premium = billing.BillingHelper.premium
        for (icon in listOf(binding.icPremiumSplit, binding.icPremiumMerge, binding.icPremiumTTS, binding.icPremiumSilence)) {
            icon.visibility = if (premium) View.GONE else View.VISIBLE
        }
        // The banner slot follows the premium state; then the notification permission, whose end
        // runs the rating check (HomeClickHandler2 20).
        HomeResultAction(this, 0).invoke(true)
        HomeResultAction(this, 3).invoke(true)
        if (Build.VERSION.SDK_INT < 33) HomeClickHandler2(this, 20).invoke()
    }

    /** The premium suggestions sheet: reason chips that toggle, Submit and the cancel icon. */
    fun showSuggestionDialog() {
        val context = context ?: return
        val sheet = BottomSheetDialog(context)
        val suggestions = HomeClickHandler2(this, 29).invoke() as PremiumSuggestionsBinding
        val chips = listOf(
            suggestions.tooCostlyText, suggestions.moreDiscountText, suggestions.requestTrialText,
            suggestions.dontWantText, suggestions.watchAdsText, suggestions.dontNeedText,
            suggestions.notWorkingText, suggestions.othersText
        )
        chips.forEachIndexed { kind, chip ->
            chip.setOnClickListener(SuggestionClickListener(this, Ref.BooleanRef(), suggestions, kind))
        }
        AppUtils.setDebouncedClick(suggestions.submitText, SuggestionDialogAction(this, sheet, 0))
        AppUtils.setDebouncedClick(suggestions.cancelIcon, SuggestionDialogAction(this, sheet, 1))
        sheet.setContentView(suggestions.root)
        sheet.show()
    }

    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO")
        else arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    private fun granted(permissions: Array<String>): Boolean {
        val context = context ?: return false
        return permissions.all {
            (it == "android.permission.WRITE_EXTERNAL_STORAGE" && Build.VERSION.SDK_INT > 28) ||
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Opens the tool of lastClickedIndex once storage access is there. */
    fun launchSelectedFeature() = checkStoragePermission()

    /** Recording and volume boost need the microphone before the storage check. */
    fun launchSelectedFeatureWithPermission() {
        if (granted(arrayOf("android.permission.RECORD_AUDIO"))) {
            checkStoragePermission()
        } else if (microphonePermissionStatus == "checked") {
            requestRecordAudioPermission()
        } else {
            showPermissionSheet(0)
        }
    }

    fun checkStoragePermission() {
        if (granted(storagePermissions())) {
            navigateToFeature()
        } else if (storagePermissionStatus == "checked") {
            requestStoragePermissions()
        } else {
            showPermissionSheet(1)
        }
    }

    /** The permission sheet: mode 0 microphone, 1 storage; its checkbox is "don't remind me". */
    private fun showPermissionSheet(mode: Int) {
        val context = context ?: return
        val sheet = BottomSheetDialog(context)
        val sheetBinding = lazy { HomeLazyInitializer(this, 0).invoke() as PermissionsSheetBinding }
        sheetBinding.value.descriptionText.text = getString(R.string.audio_editor_needs_following_permissions_to_continue)
        sheet.setContentView(sheetBinding.value.root)
        sheet.setOnDismissListener(PrefCheckboxDismissListener(this, sheet, sheetBinding, mode))
        AppUtils.setDebouncedClick(sheetBinding.value.allowText, CheckboxSaveAction(this, sheet, sheetBinding, mode))
        sheet.show()
    }

    fun requestStoragePermissions() {
        PermissionX.init(this).permissions(*storagePermissions())
            .onExplainRequestReason(HomePermissionCallbacks(this, 2))
            .onForwardToSettings(HomePermissionCallbacks(this, 3))
            .request(HomePermissionCallbacks(this, 5))
    }

    fun requestRecordAudioPermission() {
        PermissionX.init(this).permissions("android.permission.RECORD_AUDIO")
            .onExplainRequestReason(HomePermissionCallbacks(this, 2))
            .onForwardToSettings(HomePermissionCallbacks(this, 3))
            .request(HomePermissionCallbacks(this, 4))
    }

    /** Opens the picker or tool of lastClickedIndex. */
    fun navigateToFeature() {
        HomeClickHandler2(this, 1).invoke()
    }

    companion object {
        const val DEFAULT_FEATURE = 0

        /** The app's own rating dialog: stars, submit, cancel. */
        @JvmStatic
        fun showRateDialog(fragment: HomeFragment) {
            val context = fragment.context ?: return
            val rateBindingHolder = lazy { HomeClickHandler2(fragment, 27).invoke() as DialogRateUsBinding }
            val rateBinding = rateBindingHolder.value
            val stars = Ref.IntRef()
            rateBinding.rbRateUs.onRatingBarChangeListener = RatingChangeListener(stars, rateBindingHolder, 0)
            val rateDialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle).setView(rateBinding.root).create()
            AppUtils.setDebouncedClick(rateBinding.ivCancel) { rateDialog.dismiss() }
            AppUtils.setDebouncedClick(rateBinding.btnSubmit) {
                fragment.mainActivity?.logAnalyticsEvent("rate_us_${stars.element}_stars")
                rateDialog.dismiss()
            }
            rateDialog.show()
        }

        @JvmStatic
        fun showRatingDialog(fragment: HomeFragment) = showRateDialog(fragment)

        /** Play's in-app review flow. */
        @JvmStatic
        fun requestInAppReview(fragment: HomeFragment) {
            val activity = fragment.activity ?: return
            val manager = ReviewManagerFactory.create(activity)
            @Suppress("UNCHECKED_CAST")
            (manager.requestReviewFlow() as com.google.android.gms.tasks.Task<Any>)
                .addOnCompleteListener(ReviewFlowCompleteListener(manager, activity, 0))
        }
    }
}
