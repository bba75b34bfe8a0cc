/*
 * Packs many small deferred UI callbacks and two certificate-chain computations into one callable
 * type, choosing the body by the integer kind fixed at construction. A caller builds an instance
 * with a kind and up to three untyped references, then calls invoke. Kinds 0 through 21 go to
 * execute, which casts the references to the types that kind expects and runs a side effect. Every
 * other kind goes to compute and returns a certificate list. No state is shared between instances,
 * and a kind whose arguments have the wrong types fails with a ClassCastException only when
 * invoked, not when built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.action

import app.mixaudio.WaveformAdapter
import app.mixaudio.WaveformViewHolder
import app.ads.InterstitialAdManager
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import com.example.audioeditor.ui.fragments.premium.PremiumWeeklyTrialFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.PermissionsSheetBinding
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.model2.AudioModel
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import app.premium.Premium3DaysTrialAdCallback
import app.audio2.AppUtils

/**
 * A nullary lambda whose behaviour is chosen by [kind]: kinds 0..21 run a UI side effect
 * and return [Unit], any other kind returns a certificate list.
 */
class DeferredAction(
    val kind: Int,
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Side-effect kinds return Unit so every instance fits the same nullary signature. Kind 22 and
     * any value outside 0..22 both reach compute, for example kind 23 takes compute's else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> { execute(); Unit }
        22     -> compute()
        else   -> compute()
    }

    // --- side effects ---
    fun execute() {
        // Kind 21 has no case of its own and falls into the final else branch, as does any other
        // kind if execute is called directly.
        when (kind) {
            0 -> {
                // For kind 0, target is not read; arg1 is the navigator state and arg2 is the
                // fragment whose view model was cleared.
                val obs = arg1 as NavigatorState
                val owner = arg2 as Fragment
                // Each entry still listed as in progress is marked complete so the navigator no
                // longer waits on this fragment, and the message is logged only when
                // FragmentManager verbose logging is on.
                for (entry in obs.transitionsInProgress.value) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $owner viewmodel being cleared",
                        )
                    }
                    // Completion is done per entry, so an empty in-progress set does nothing.
                    obs.markTransitionComplete(entry)
                }
            }
            // HomeFragment and HomeScreenFragment are one home screen; its dialogs run through
            // HomeScreenFragment.
            1 -> app.homescreen.FullScreenDialogCloseAction(target as Handler, arg1 as Runnable, arg2 as HomeScreenFragment).invoke()
            // Because arg1 is a Ref.ObjectRef, the dialog dismissed is whatever the shared holder
            // points to when invoke runs, not when this instance was built, and the element may be
            // null.
            2 -> {
                val activity = (target as HomeScreenFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            // Same dialog-and-layout removal as kind 2, with the target cast to
            // AudioCompressFragment.
            3 -> {
                val activity = (target as AudioCompressFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            // Kind 4 runs the same close action as kind 1 with the same argument types.
            4 -> app.homescreen.FullScreenDialogCloseAction(target as Handler, arg1 as Runnable, arg2 as HomeScreenFragment).invoke()
            5 -> {
                val activity = (target as HomeScreenFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            // Kinds 6, 7, 8, 10 and 12 repeat the kind 2 removal, differing only in the fragment
            // type the target is cast to.
            6 -> {
                val activity = (target as InsertAudioFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            7 -> {
                val activity = (target as MergeAudiosFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            8 -> {
                val activity = (target as MixAudioFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            9 -> {
                // Kind 9 moves the row selection in the waveform list and reports the tapped model
                // through the adapter callback.
                val adapter = target as WaveformAdapter
                val vh = arg1 as WaveformViewHolder
                // The old selection is saved before it is overwritten so both rows redraw: with
                // row 2 selected and row 5 tapped, lastPosition becomes 2, selectedPosition
                // becomes 5, and rows 2 and 5 are notified.
                adapter.lastPosition = adapter.selectedPosition
                // If the holder is no longer bound, absoluteAdapterPosition is
                // RecyclerView.NO_POSITION, which is -1.
                adapter.selectedPosition = vh.absoluteAdapterPosition
                adapter.notifyItemChanged(adapter.lastPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.callback(arg2 as AudioModel)
            }
            10 -> {
                val activity = (target as DaltaViaFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            11 -> {
                // Kind 11 logs the event, runs the arg1 callback, and only after that dismisses
                // the dialog held in arg2. The holder's element must already be set, or dismiss
                // fails.
                val f = target as SavedScreenFragment
                f.mainActivity?.logAnalyticsEvent("check_trail_offer_btn")
                (arg1 as () -> Any?).invoke()
                (arg2 as Ref.ObjectRef<Dialog>).element.dismiss()
            }
            12 -> {
                val activity = (target as TrimAudioFragment).mainActivity
                AppUtils.dismissAndRemove((arg1 as Ref.ObjectRef<AlertDialog?>).element, arg2 as ConstraintLayout)
            }
            13 -> {
                // Kind 13 closes the permissions sheet, stores the checkbox state, and then
                // requests storage permission with the same sheet reference, which may be null.
                val f = target as LibraryFragment
                val mainActivity = f.mainActivity
                val dialog = arg1 as BottomSheetDialog?
                dialog?.dismiss()
                // The binding comes from a Lazy, so this read creates it if nothing has accessed
                // it yet.
                val binding = (arg2 as Lazy<PermissionsSheetBinding>).value
                if (binding.checkBox.isChecked) {
                    f.storageCheckState = "checked"
                } else {
                    f.storageCheckState = "unchecked"
                }
                // When the fragment has no activity, the preference write is skipped, but the
                // field is still updated and the permission request still runs.
                f.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                    ?.putString("storageCheckbox", f.storageCheckState)?.apply()
                f.requestStoragePermissions(dialog)
            }
            // The premium kinds 14 to 21 all start the same way. target is a Handler and arg1 its
            // pending Runnable, which is removed first so the delayed callback cannot fire after
            // the screen has been closed by hand.
            14 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as Premium3DaysTrial2Fragment
                AppUtils.dismissAndRemove(frag.dialog, frag.rootView)
                try {
                    // The scope is not tied to the fragment's lifecycle, and the catch covers only
                    // errors thrown by launch itself, not errors raised inside afterClose once the
                    // coroutine is running.
                    CoroutineScope(Dispatchers.Main).launch { frag.afterClose() }
                } catch (e: Exception) {}
            }
            15 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as Premium3DaysTrialFragment
                AppUtils.dismissAndRemove(frag.dialog, frag.rootView)
                try {
                    // The interstitial is shown only while the fragment still has an activity; a
                    // null activity skips it with no fallback navigation.
                    frag.activity?.let { act ->
                        InterstitialAdManager.showAd(
                            act,
                            false,
                            AppUtils.interstitialAdId,
                            Premium3DaysTrialAdCallback(frag, 1),
                        )
                    }
                } catch (e: Exception) {}
            }
            // Kind 16 routes by sourceScreen. "recorder" pops this screen and opens the recorder,
            // "home" calls returnHome in a coroutine, and any other value, null included, pops
            // this screen and opens the library.
            16 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as Premium50OfferFragment
                AppUtils.dismissAndRemove(frag.alertDialog, frag.rootLayout)
                frag.isDismissed = true
                if (frag.sourceScreen == "recorder") {
                    try {
                        // The destination check keeps a late call from popping some other screen.
                        // If the user has already left, the current destination differs and
                        // nothing happens. findNavController throws when no controller is found,
                        // and the catch absorbs that.
                        if (frag.findNavController().currentDestination?.id == R.id.premium50OfferFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else if (frag.sourceScreen == "home") {
                    CoroutineScope(Dispatchers.Main).launch { frag.returnHome() }
                } else {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premium50OfferFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    } catch (e: Exception) {}
                }
            }
            // Kind 17 routes by fromScreen in four ways. "onboarding" raises the shared isShowing
            // flag and moves to home through the declared action without popping first. The two
            // "saved_" values pop and open the recorder or the library. Any other value only pops.
            17 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as PremiumABTestFragment
                AppUtils.dismissAndRemove(frag.navigator, frag.rootLayout)
                frag.isAdShown = true
                if (frag.fromScreen == "onboarding") {
                    // This is set before navigating, so observers of the shared flag see it even
                    // when the destination check then skips navigation.
                    InterstitialAdManager.isShowing.value = true
                    if (frag.findNavController().currentDestination?.id == R.id.premiumABTestFragment) {
                        // Unlike the other branches, this call and the one in the final else are
                        // outside a try, so a failing findNavController propagates to the caller.
                        frag.findNavController().navigate(R.id.action_premiumABTestFragment_to_homeScreenFragment, null, null)
                    }
                } else if (frag.fromScreen == "saved_recorder") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumABTestFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else if (frag.fromScreen == "saved_library") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumABTestFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else {
                    if (frag.findNavController().currentDestination?.id == R.id.premiumABTestFragment) {
                        frag.findNavController().popBackStack()
                    }
                }
            }
            // Kind 18 follows kind 17's routing against the premiumNewFragment destination, but
            // passes no layout to the dismissal.
            18 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as PremiumNewFragment
                AppUtils.dismissAndRemove(frag.cardViewHolder, null)
                frag.isAdShown = true
                if (frag.fromScreen == "onboarding") {
                    InterstitialAdManager.isShowing.value = true
                    if (frag.findNavController().currentDestination?.id == R.id.premiumNewFragment) {
                        frag.findNavController().navigate(R.id.action_premiumNewFragment_to_homeScreenFragment, null, null)
                    }
                } else if (frag.fromScreen == "saved_recorder") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumNewFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else if (frag.fromScreen == "saved_library") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumNewFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else {
                    if (frag.findNavController().currentDestination?.id == R.id.premiumNewFragment) {
                        frag.findNavController().popBackStack()
                    }
                }
            }
            // Kind 19 matches kind 16's three-way routing, keyed on targetFragment.
            19 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as PremiumOfferFragment
                AppUtils.dismissAndRemove(frag.pendingDialog, frag.constraintRoot)
                frag.isActive = true
                if (frag.targetFragment == "recorder") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumOfferFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else if (frag.targetFragment == "home") {
                    // Unlike kind 16, this coroutine runs in the fragment's lifecycleScope, so it
                    // is cancelled if the fragment is destroyed first.
                    frag.lifecycleScope.launch { frag.returnHome() }
                } else {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumOfferFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    } catch (e: Exception) {}
                }
            }
            // Kind 20 repeats kind 17's four-way routing with the source field and the
            // premiumSecondFragment destination.
            20 -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                val frag = arg2 as PremiumSecondFragment
                AppUtils.dismissAndRemove(frag.navController, frag.rootLayout)
                frag.isPendingFlag = true
                if (frag.source == "onboarding") {
                    InterstitialAdManager.isShowing.value = true
                    if (frag.findNavController().currentDestination?.id == R.id.premiumSecondFragment) {
                        frag.findNavController().navigate(R.id.action_premiumSecondFragment_to_homeScreenFragment, null, null)
                    }
                } else if (frag.source == "saved_recorder") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumSecondFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else if (frag.source == "saved_library") {
                    try {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumSecondFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    } catch (e: Exception) {}
                } else {
                    if (frag.findNavController().currentDestination?.id == R.id.premiumSecondFragment) {
                        frag.findNavController().popBackStack()
                    }
                }
            }
            else -> {
                (target as Handler).removeCallbacks(arg1 as Runnable)
                // This branch has only two routes: "recorder" opens the recorder, and every other
                // sourceScreen opens the library. Both run only while the weekly-trial screen is
                // still current.
                val frag = arg2 as PremiumWeeklyTrialFragment
                AppUtils.dismissAndRemove(frag.alertDialog, frag.rootLayout)
                // The comparison is computed once, before the try, so both routes test the same
                // result.
                val toRecorder = frag.sourceScreen == "recorder"
                try {
                    if (toRecorder) {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumWeeklyTrialFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                        }
                    } else {
                        if (frag.findNavController().currentDestination?.id == R.id.premiumWeeklyTrialFragment) {
                            frag.findNavController().popBackStack()
                            frag.findNavController().navigate(R.id.libraryFragment, null, null)
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }

    // --- certificate chain computations ---
    fun compute(): List<*> {
        // Both branches ask the pinner's chain cleaner to reduce a peer certificate chain for one
        // host, and they differ in where the chain and host come from.
        when (kind) {
            22 -> {
                // For kind 22, arg1 is the raw chain and arg2 the hostname. With no cleaner, the
                // raw list is used as is, so a three-certificate chain comes back as the same
                // three entries. Each entry is cast to X509Certificate, and any other certificate
                // type throws.
                val filtered = (target as CertificatePinner).certificateChainCleaner?.clean(
                    arg1 as List<Certificate>, arg2 as String)
                return (filtered ?: (arg1 as List<*>)).map { it as X509Certificate }
            }
            else -> {
                // For any other kind, the chain is the handshake's peer certificates and the host
                // is taken from the address URL. This path requires a cleaner, and a null one
                // throws a NullPointerException.
                return (target as CertificatePinner).certificateChainCleaner!!.clean(
                    (arg1 as Handshake).peerCertificates,
                    (arg2 as Address).url.host)
            }
        }
    }
}
