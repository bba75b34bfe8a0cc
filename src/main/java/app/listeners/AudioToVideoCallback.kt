/*
 * Runs one screen action, or builds one view binding, for an AudioToVideo fragment, chosen by the
 * integer action code fixed at construction. invoke handles codes 2 and 17 by inflating a layout
 * and looking up each required child ID in turn, throwing a NullPointerException that names the
 * first absent one before binding. Codes 14, 15 and 16, and any unlisted code, inflate their
 * bindings directly. The remaining codes run performAction, which switches on the same code to
 * toggle playback, open the volume, trim or rename dialogs, navigate, or step through the
 * fragment's undo/redo path history, and invoke then returns Unit. All mutable state is read and
 * written on the fragment (player, progress handler, bindings, history list and index); this
 * object holds only the fragment and the code.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.common.StringUtils
import app.audio2.AppUtils
import app.databinding.AdLayoutBinding
import app.databinding.AudioToVideoBinding
import app.databinding.TrimBottomSheetBinding
import app.databinding.BottomSheetVolumeBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.listen.FragmentSliderListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.app.resort.audio.cutter.music.editor.R
import com.airbnb.lottie.LottieAnimationView
import com.example.audioeditor.BaseActivity
import com.example.audioeditor.lib.rangeview.RangeView
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Callback of the audio-to-video screen; [action] selects either a click action
 * (run through [performAction]) or the view binding to inflate.
 */
class AudioToVideoCallback(val video: AudioToVideo, val action: Int) : Lambda<Any?>(0), Function0<Any?> {
     /**
      * The result is either a binding object (codes 2, 14, 15, 16, 17 and any value not listed) or
      * Unit (codes 0, 1 and 3 through 13), so a caller must know which code it built the callback
      * with before casting the result.
      */
     override fun invoke(): Any? {
         when (action) {
             // Codes 0, 1 and 3 to 13 all forward to performAction, which switches on the same
             // action value; the Unit return at the end of invoke is reached only through these
             // branches.
             0 -> performAction()
             1 -> performAction()
             2 -> {
                 // Inflated with a null parent and attachToRoot false, so the root is detached and
                 // the caller decides where it goes.
                 val root: View = video.layoutInflater.inflate(R.layout.audio_to_video, null, false)
                 // Each lookup below follows one pattern: find the ID among root's descendants,
                 // and if it is absent throw a NullPointerException carrying the resource name.
                 // The order of the checks decides which ID is reported when several are missing.
                 val addImageCL = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.addImageCL)
                 if (addImageCL == null) {
                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.addImageCL))
                 } else {
                     val addImageV = ViewBindings.findChildViewById<View>(root, R.id.addImageV)
                     if (addImageV == null) {
                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.addImageV))
                     } else {
                         val audioDetailsCL = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.audioDetailsCL)
                         if (audioDetailsCL == null) {
                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.audioDetailsCL))
                         } else {
                             val audioPlayBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.audioPlayBtn)
                             if (audioPlayBtn == null) {
                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.audioPlayBtn))
                             } else {
                                 val audioPlayBtn2 = ViewBindings.findChildViewById<ImageView>(root, R.id.audioPlayBtn2)
                                 if (audioPlayBtn2 == null) {
                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.audioPlayBtn2))
                                 } else {
                                     val audioPlayerCL = ViewBindings.findChildViewById<LinearLayout>(root, R.id.audioPlayerCL)
                                     if (audioPlayerCL == null) {
                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.audioPlayerCL))
                                     } else {
                                         val btnRedo = ViewBindings.findChildViewById<ImageView>(root, R.id.btnRedo)
                                         if (btnRedo == null) {
                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnRedo))
                                         } else {
                                             val btnUndo = ViewBindings.findChildViewById<ImageView>(root, R.id.btnUndo)
                                             if (btnUndo == null) {
                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnUndo))
                                             } else {
                                                 val coverCard = ViewBindings.findChildViewById<CardView>(root, R.id.coverCard)
                                                 if (coverCard == null) {
                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.coverCard))
                                                 } else {
                                                     val divider = ViewBindings.findChildViewById<View>(root, R.id.divider)
                                                     if (divider == null) {
                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.divider))
                                                     } else {
                                                         val extraFeaturesCL = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.extraFeaturesCL)
                                                         if (extraFeaturesCL == null) {
                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.extraFeaturesCL))
                                                         } else {
                                                             val imageAddedGradientV = ViewBindings.findChildViewById<View>(root, R.id.imageAddedGradientV)
                                                             if (imageAddedGradientV == null) {
                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageAddedGradientV))
                                                             } else {
                                                                 val imageAddedIV = ViewBindings.findChildViewById<ImageView>(root, R.id.imageAddedIV)
                                                                 if (imageAddedIV == null) {
                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageAddedIV))
                                                                 } else {
                                                                     val imageView7 = ViewBindings.findChildViewById<ImageView>(root, R.id.imageView7)
                                                                     if (imageView7 == null) {
                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageView7))
                                                                     } else {
                                                                         val imageViewCover = ViewBindings.findChildViewById<ImageView>(root, R.id.imageViewCover)
                                                                         if (imageViewCover == null) {
                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageViewCover))
                                                                         } else {
                                                                             val loader = ViewBindings.findChildViewById<LottieAnimationView>(root, R.id.loader)
                                                                             if (loader == null) {
                                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.loader))
                                                                             } else {
                                                                                 val nativeAdContainer3 = ViewBindings.findChildViewById<View>(root, R.id.native_ad_container3)
                                                                                 if (nativeAdContainer3 == null) {
                                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.native_ad_container3))
                                                                                 } else {
                                                                                     // The returned binding is not kept. Generated
                                                                                     // view-binding bind methods throw when a view their
                                                                                     // layout requires is absent, so this call checks the
                                                                                     // nested ad layout inside native_ad_container3.
                                                                                     AdLayoutBinding.bind(nativeAdContainer3)
                                                                                     // Some IDs, such as pageTitleText, playerCV, topBar,
                                                                                     // trimIcon, trimTxt, volumeIcon and volumeTxt, are
                                                                                     // only tested for presence and not stored.
                                                                                     if (ViewBindings.findChildViewById<TextView>(root, R.id.pageTitleText) == null) {
                                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.pageTitleText))
                                                                                     } else {
                                                                                         if (ViewBindings.findChildViewById<CardView>(root, R.id.playerCV) == null) {
                                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.playerCV))
                                                                                         } else {
                                                                                             val quitBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.quitBtn)
                                                                                             if (quitBtn == null) {
                                                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.quitBtn))
                                                                                             } else {
                                                                                                 val saveBtn = ViewBindings.findChildViewById<TextView>(root, R.id.saveBtn)
                                                                                                 if (saveBtn == null) {
                                                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.saveBtn))
                                                                                                 } else {
                                                                                                     val seekBar2 = ViewBindings.findChildViewById<SeekBar>(root, R.id.seekBar2)
                                                                                                     if (seekBar2 == null) {
                                                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.seekBar2))
                                                                                                     } else {
                                                                                                         val textView12 = ViewBindings.findChildViewById<TextView>(root, R.id.textView12)
                                                                                                         if (textView12 == null) {
                                                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView12))
                                                                                                         } else {
                                                                                                             val textView7 = ViewBindings.findChildViewById<TextView>(root, R.id.textView7)
                                                                                                             if (textView7 == null) {
                                                                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView7))
                                                                                                             } else {
                                                                                                                 val textView9 = ViewBindings.findChildViewById<TextView>(root, R.id.textView9)
                                                                                                                 if (textView9 == null) {
                                                                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView9))
                                                                                                                 } else {
                                                                                                                     val textViewMetaData = ViewBindings.findChildViewById<TextView>(root, R.id.textViewMetaData)
                                                                                                                     if (textViewMetaData == null) {
                                                                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewMetaData))
                                                                                                                     } else {
                                                                                                                         val textViewTitle = ViewBindings.findChildViewById<TextView>(root, R.id.textViewTitle)
                                                                                                                         if (textViewTitle == null) {
                                                                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewTitle))
                                                                                                                         } else {
                                                                                                                             if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.topBar) == null) {
                                                                                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.topBar))
                                                                                                                             } else {
                                                                                                                                 if (ViewBindings.findChildViewById<ImageView>(root, R.id.trimIcon) == null) {
                                                                                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.trimIcon))
                                                                                                                                 } else {
                                                                                                                                     val trimOptV = ViewBindings.findChildViewById<View>(root, R.id.trimOptV)
                                                                                                                                     if (trimOptV == null) {
                                                                                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.trimOptV))
                                                                                                                                     } else {
                                                                                                                                         if (ViewBindings.findChildViewById<TextView>(root, R.id.trimTxt) == null) {
                                                                                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.trimTxt))
                                                                                                                                         } else {
                                                                                                                                             if (ViewBindings.findChildViewById<ImageView>(root, R.id.volumeIcon) == null) {
                                                                                                                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.volumeIcon))
                                                                                                                                             } else {
                                                                                                                                                 val volumeOptV = ViewBindings.findChildViewById<View>(root, R.id.volumeOptV)
                                                                                                                                                 if (volumeOptV == null) {
                                                                                                                                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.volumeOptV))
                                                                                                                                                 } else {
                                                                                                                                                     if (ViewBindings.findChildViewById<TextView>(root, R.id.volumeTxt) == null) {
                                                                                                                                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.volumeTxt))
                                                                                                                                                     } else {
                                                                                                                                                         val waveform = ViewBindings.findChildViewById<WaveformSeekBar>(root, R.id.waveform)
                                                                                                                                                         // throw has type Nothing, so the if-expression's
                                                                                                                                                         // value is the binding from the else branch, and
                                                                                                                                                         // that binding becomes invoke's return value.
                                                                                                                                                         return if (waveform == null) {
                                                                                                                                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.waveform))
                                                                                                                                                         } else {
                                                                                                                                                             // Reached only when every ID checked above is
                                                                                                                                                             // present; the binding is built from the same
                                                                                                                                                             // detached root.
                                                                                                                                                             AudioToVideoBinding.bind(root)
                                                                                                                                                         }
                                                                                                                                                     }
                                                                                                                                                 }
                                                                                                                                             }
                                                                                                                                         }
                                                                                                                                     }
                                                                                                                                 }
                                                                                                                             }
                                                                                                                         }
                                                                                                                     }
                                                                                                                 }
                                                                                                             }
                                                                                                         }
                                                                                                     }
                                                                                                 }
                                                                                             }
                                                                                         }
                                                                                     }
                                                                                 }
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
             3 -> performAction()
             4 -> performAction()
             5 -> performAction()
             6 -> performAction()
             7 -> performAction()
             8 -> performAction()
             9 -> performAction()
             10 -> performAction()
             11 -> performAction()
             12 -> performAction()
             13 -> performAction()
             // The inflate helpers used for codes 14, 15, 16 and the else branch skip the per-ID
             // checks done here for codes 2 and 17.
             14 -> return SavingDialogBinding.inflate(video.layoutInflater)
             15 -> return QuitDialogBinding.inflate(video.layoutInflater)
             // Code 17 follows the same check-then-bind pattern as code 2, for the trim bottom
             // sheet layout, and returns a TrimBottomSheetBinding.
             17 -> {
                 val root: View = video.layoutInflater.inflate(R.layout.trim_bottom_sheet, null, false)
                 // Shares the loader ID with the audio_to_video layout, but the lookup is scoped
                 // to this separately inflated root, so it finds the loader inside the sheet.
                 val cropWindowTrim = ViewBindings.findChildViewById<RangeView>(root, R.id.cropWindowTrimBottomSheet)
                 if (cropWindowTrim == null) {
                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cropWindowTrimBottomSheet))
                 } else {
                     val cancelBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.ivCancel)
                     if (cancelBtn == null) {
                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivCancel))
                     } else {
                         val saveBtn = ViewBindings.findChildViewById<ImageView>(root, R.id.ivDone)
                         if (saveBtn == null) {
                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivDone))
                         } else {
                             val loader = ViewBindings.findChildViewById<LottieAnimationView>(root, R.id.loader)
                             if (loader == null) {
                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.loader))
                             } else {
                                 if (ViewBindings.findChildViewById<MaterialCardView>(root, R.id.materialCardViewBottomSheet) == null) {
                                     throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.materialCardViewBottomSheet))
                                 } else {
                                     if (ViewBindings.findChildViewById<MaterialCardView>(root, R.id.trimCard) == null) {
                                         throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.trimCard))
                                     } else {
                                         if (ViewBindings.findChildViewById<TextView>(root, R.id.tvBottomSheetTitle) == null) {
                                             throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvBottomSheetTitle))
                                         } else {
                                             val waveform = ViewBindings.findChildViewById<WaveformSeekBar>(root, R.id.waveformBottomSheet)
                                             return if (waveform == null) {
                                                 throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.waveformBottomSheet))
                                             } else {
                                                 TrimBottomSheetBinding.bind(root)
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
             // Code 16 sits after 17, but constant branches in when do not depend on order; the
             // result is the same.
             16 -> return RenameDialogBinding.inflate(video.layoutInflater)
             else -> return BottomSheetVolumeBinding.inflate(video.layoutInflater)
         }
         // Returned only after a performAction branch; every binding branch has already returned
         // its binding.
         return Unit
     }
     /**
      * Switches on the same action code as invoke. Only 0, 1 and 3 to 13 arrive here through
      * invoke; the else branch covers 13 (redo) and also any other code if this method is called
      * directly.
      */
     fun performAction() {
         when (action) {
             // Play/pause toggle for the first play button. If the fragment has no media player
             // yet, it returns before changing anything.
             0 -> {
                 video.mainActivity?.logAnalyticsEvent("play_music_in_audio_to_video")
                 val ctx = video.context
                 val player = video.mediaPlayer ?: return
                 val runnable = video.progressRunnable
                 val handler = video.progressHandler
                 // Starting shows the pause icon and schedules progressRunnable on progressHandler
                 // 100 ms later. Pausing restores the play icon and removes any queued runnable,
                 // so progress updates stop while paused.
                 if (!player.isPlaying) {
                     player.start()
                     video.mainBinding.audioPlayBtn.setImageResource(R.drawable.audio_pause_btn)
                     handler.postDelayed(runnable, 100)
                 } else if (player.isPlaying) {
                     player.pause()
                     video.mainBinding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                     handler.removeCallbacks(runnable)
                 }
             }
             // Same toggle as code 0 but for audioPlayBtn2 with the white icon set, and without an
             // analytics event. Both buttons drive the same player and runnable, yet each updates
             // only its own icon, so the other button's icon is left unchanged.
             1 -> {
                 val ctx = video.context
                 val player = video.mediaPlayer ?: return
                 val runnable = video.progressRunnable
                 val handler = video.progressHandler
                 if (!player.isPlaying) {
                     player.start()
                     video.mainBinding.audioPlayBtn2.setImageResource(R.drawable.audio_pause_white_btn)
                     handler.postDelayed(runnable, 100)
                 } else if (player.isPlaying) {
                     player.pause()
                     video.mainBinding.audioPlayBtn2.setImageResource(R.drawable.audio_play_white_btn)
                     handler.removeCallbacks(runnable)
                 }
             }
             // After postToActivity, two coroutines start on the main dispatcher: one sets
             // BaseActivity.isAddImageClickable to true 3000 ms later, the other runs the
             // fragment's shortDelayFlagCoroutine. The scopes are created on the spot and not
             // stored, so the delayed flag write is not tied to this view's lifecycle.
             3 -> {
                 video.postToActivity()
                 CoroutineScope(Dispatchers.Main).launch {
                     delay(3000)
                     BaseActivity.isAddImageClickable = true
                 }
                 CoroutineScope(Dispatchers.Main).launch { video.shortDelayFlagCoroutine() }
                 // Re-enables the add-image container for clicks and focus, then passes the
                 // addImageV overlay to AppUtils.hide.
                 val binding = video.mainBinding
                 val addImageCL = binding.addImageCL
                 addImageCL.isEnabled = true
                 addImageCL.isClickable = true
                 addImageCL.isFocusable = true
                 val addImageV = binding.addImageV
                 AppUtils.hide(addImageV)
             }
             // Same shape as code 3 with different flag timing: isImageSelecting is cleared 2000
             // ms later, and postDelayFlagCoroutine runs instead of shortDelayFlagCoroutine.
             4 -> {
                 video.postToActivity()
                 CoroutineScope(Dispatchers.Main).launch {
                     // delay returns Unit, so the apply block simply runs once the 2000 ms have
                     // passed.
                     delay(2000).apply {
                         BaseActivity.isImageSelecting = false
                     }
                 }
                 CoroutineScope(Dispatchers.Main).launch { video.postDelayFlagCoroutine() }
                 val binding = video.mainBinding
                 val addImageCL = binding.addImageCL
                 addImageCL.isEnabled = true
                 addImageCL.isClickable = true
                 addImageCL.isFocusable = true
                 val addImageV = binding.addImageV
                 AppUtils.hide(addImageV)
             }
             // Codes 5 and 6 hand AudioToVideoRunnable codes 10 and 11 to the activity's UI
             // thread. runOnUiThread runs the runnable at once if already on the UI thread and
             // posts it otherwise; with no attached activity nothing happens.
             5 -> {
                 val activity = video.activity ?: return
                 activity.runOnUiThread(AudioToVideoRunnable(video, 10))
             }
             6 -> {
                 val activity = video.activity ?: return
                 activity.runOnUiThread(AudioToVideoRunnable(video, 11))
             }
             // Add-image click. It is ignored while isUiEnabled is false; otherwise it logs,
             // pauses playback and leaves for the image selection screen.
             7 -> {
                 Log.d("anr check tag", "listeners: ${video.isUiEnabled}")
                 if (!video.isUiEnabled) return

                 video.mainActivity?.logAnalyticsEvent("add_image_in_audio_to_video")
                 video.pausePlayback()

                 try {
                     val navController = video.findNavController()
                     val current = navController.currentDestination

                     // Navigation happens only while audioToVideo is the current destination.
                     // After the first pop-and-navigate the destination changes, so a quick second
                     // click does nothing. Popping with inclusive true removes audioToVideo itself
                     // before imageSelectionFragment is pushed.
                     if (current?.id == R.id.audioToVideo) {
                         navController.popBackStack(R.id.audioToVideo, true)
                         navController.navigate(
                             R.id.imageSelectionFragment,
                             null,
                             AppUtils.navOptions
                         )
                     }
                 } catch (e: Exception) {
                 }
             }
             // Volume click. It runs three gates in order before opening the sheet: the audio file
             // must exist, an image must be chosen, and a waveform or seek bar must be showing
             // with a live player.
             8 -> {
                 video.mainActivity?.logAnalyticsEvent("volume_click_in_audio_to_video")
                 // The || short-circuits, so fileExists is called only when data is non-null. A
                 // missing file shows a toast and, if still on audioToVideo, pops back to
                 // homeScreenFragment while keeping that destination (inclusive false).
                 if (video.audioItem?.data == null || !StringUtils.fileExists(video.audioItem?.data!!)){
                     video.context?.let {
                         AppUtils.showToast(it, it.getString(R.string.input_file_not_found))
                     }
                     try {
                         video.postToActivity()
                         val navController = video.findNavController()
                         val current = navController.currentDestination

                         if (current?.id == R.id.audioToVideo) {
                                                         navController.popBackStack(R.id.homeScreenFragment, false)
                                                     }
                     }catch (e:Exception){}
                     return
                 }
                 // Without an image item the sheet is not opened; the user gets a toast instead.
                 if (video.imageItem == null )
                 {
                     video.context?.let { AppUtils.showToast(it, it.getString(R.string.please_add_an_image_first)) }
                     return
                 }
                                             // Returns silently unless at least one of waveform or
                                             // seekBar2 is visible and a media player exists; for
                                             // example, both hidden gives an immediate return even
                                             // when a player exists.
                                             if (!(video.mainBinding.waveform.isVisible || video.mainBinding.seekBar2.isVisible)|| video.mediaPlayer == null) return
                                             video.pausePlayback()

                                             // A new dialog is built on each click, but the
                                             // content view is the fragment's single optionBinding
                                             // root. That root is removed from any earlier parent
                                             // first, because a view can have only one parent and
                                             // setContentView would otherwise throw
                                             // IllegalStateException.
                                             val bottomSheetDialog = BottomSheetDialog(video.requireContext())
                                             (video.optionBinding.rootView.parent as? ViewGroup)?.removeView(video.optionBinding.rootView)
                                             bottomSheetDialog.setContentView(video.optionBinding.rootView)

                                             // Each ruler change creates a new
                                             // FragmentSliderListener with code 0 and forwards the
                                             // value to onVolumeChanged.
                                             video.optionBinding.scrollRuler.setValueChangeListener { FragmentSliderListener(video, 0).onVolumeChanged(it) }

                                             // Decrease and increase buttons get
                                             // VolumeTouchListener codes 0 and 1 respectively.
                                             video.optionBinding.ivValueDecrease.setOnTouchListener(VolumeTouchListener(video,0))
                                             video.optionBinding.ivValueIncrease.setOnTouchListener(VolumeTouchListener(video,1))


                                             // Done uses AudioToVideoActions code 2; the trim
                                             // sheet below uses codes 0 and 1 for its own cancel
                                             // and done buttons.
                                             AppUtils.setOnClick(video.optionBinding.btnDone, AudioToVideoActions(video,bottomSheetDialog,2))

                                             bottomSheetDialog.show()
                                         }
             // Trim click. It passes the same file, image and visibility gates as the volume
             // click, then opens the trim sheet locked and loading while the player is prepared
             // again.
             9 -> {
                 video.mainActivity?.logAnalyticsEvent("trim_music_in_audio_to_video")
                 if (video.audioItem?.data == null || !StringUtils.fileExists(video.audioItem?.data!!)){
                     video.context?.let {
                         AppUtils.showToast(it, it.getString(R.string.input_file_not_found))
                     }
                     try {
                         video.postToActivity()
                                                         val navController = video.findNavController()
                                                         val current = navController.currentDestination

                                                         if (current?.id == R.id.audioToVideo) {
                                                             navController.popBackStack(R.id.homeScreenFragment, false)
                                                         }
                     }catch (e:Exception){}
                     return
                 }
                 if (video.imageItem == null )
                 {
                     video.context?.let { AppUtils.showToast(it, it.getString(R.string.please_add_an_image_first)) }
                     return
                 }
                                             if (!(video.mainBinding.waveform.isVisible || video.mainBinding.seekBar2.isVisible)|| video.mediaPlayer == null) return
                                             video.pausePlayback()
                                             // The dialog exists only when a context is available.
                                             // If it is null, every ?. call on the dialog below is
                                             // skipped, but the mute flag, view changes and player
                                             // release below still run.
                                             val bottomSheetDialog = video.context?.let { ctx -> BottomSheetDialog(ctx) }
                                             (video.trimBinding.root.parent as? ViewGroup)?.removeView(video.trimBinding.root)
                                             bottomSheetDialog?.setContentView(video.trimBinding.root)
                                             video.isMuted = true
                                             bottomSheetDialog?.setOnShowListener(RecordStartCallback())
                                             // Not cancelable, so back presses and outside taps do
                                             // not dismiss the sheet; it is closed through the
                                             // cancel and done actions.
                                             bottomSheetDialog?.setCancelable(false)
                                             // Every descendant of the trim sheet is disabled and
                                             // made unfocusable, and the buttons, waveform and
                                             // range view are hidden with only the loader visible.
                                             // This code leaves them in that state, so the sheet
                                             // opens as a loading screen.
                                             for (view in video.trimBinding.root.descendants) {
                                                 view.isEnabled = false
                                                 view.isClickable = false
                                                 view.isFocusable = false
                                                 view.isFocusableInTouchMode = false
                                             }
                                             video.trimBinding.ivDone.visibility = GONE
                                             video.trimBinding.ivCancel.visibility = GONE
                                             video.trimBinding.loader.visibility = VISIBLE
                                             video.trimBinding.waveformBottomSheet.visibility = GONE
                                             video.trimBinding.cropWindowTrimBottomSheet.visibility = GONE

                                             // With no imageName, the player is released and
                                             // prepared again from videoUri and audioPath, with
                                             // setTouchFlag(false) called first.
                                             if (video.imageName==null){
                                                 video.mediaPlayer?.release()
                                                 video.setTouchFlag(false)
                                                 video.preparePlayer(video.videoUri, video.audioPath)
                                             }else{
                                                 // The !! means audioPath must be non-null on this
                                                 // path; a null path throws here. The duration is in
                                                 // milliseconds.
                                                 val duration = video.audioPath?.let { AppUtils.getDurationMs(it) }!!
                                                 // Audio shorter than 2000 ms cannot be trimmed: for
                                                 // example, 1500 returns here with a toast, while
                                                 // 2000 continues. The return comes after the sheet
                                                 // has been set up and isMuted set, but before the
                                                 // player is released, and the sheet is not shown.
                                                 if (duration < 2000) {
                                                     video.context?.let { context ->
                                                         AppUtils.showToast(context, context.getString(R.string.can_t_trim_audio_is_smaller_than_2_seconds))
                                                     }
                                                     return
                                                 }
                                                 video.mediaPlayer?.release()
                                                 video.setTouchFlag(false)

                                                 // The second argument passed to preparePlayer
                                                 // depends on imageName: artistName for "volume",
                                                 // songTitle for "trim". For any other value the
                                                 // player stays released and nothing is prepared.
                                                 when (video.imageName) {
                                                     "volume" -> {
                                                         video.preparePlayer(video.videoUri, video.artistName)
                                                     }
                                                     "trim" -> {
                                                         video.preparePlayer(video.videoUri, video.songTitle)
                                                     }
                                                 }
                                             }

                                             // Dismissal is handled by DialogDismissListener code
                                             // 0; the range view and waveform report changes
                                             // through FragmentSliderListener and
                                             // WaveformSeekListener, both with code 0.
                                             bottomSheetDialog?.setOnDismissListener(DialogDismissListener(video, 0))
                                             video.trimBinding.cropWindowTrimBottomSheet.setRangePositionChangeListener(FragmentSliderListener(video, 0))

                                             video.trimBinding.waveformBottomSheet.setOnProgressChanged(WaveformSeekListener(video, 0))


                                             // Cancel and done map to AudioToVideoActions codes 0
                                             // and 1, each given the same (possibly null) dialog.
                                             AppUtils.setOnClick(video.trimBinding.ivCancel, AudioToVideoActions(video,bottomSheetDialog,0))

                                             AppUtils.setOnClick(video.trimBinding.ivDone, AudioToVideoActions(video,bottomSheetDialog,1))

                                             bottomSheetDialog?.show()
                                         }
             // Quit button: logs the event, then hands the fragment to the companion's
             // showQuitDialog.
             10 -> {
                 video.mainActivity?.logAnalyticsEvent("quit_audio_to_video")
                 AudioToVideo.showQuitDialog(video)
             }
             // Next/save click. It passes the same missing-file check as volume and trim, then
             // requires saveEnabled, then opens a rename dialog prefilled with a timestamped name.
             11 -> {
                 video.mainActivity?.logAnalyticsEvent("next_button_click_in_audio_to_video")
                 if (video.audioItem?.data == null || !StringUtils.fileExists(video.audioItem?.data!!)) {
                     video.context?.let {
                         AppUtils.showToast(it, it.getString(R.string.input_file_not_found))
                     }
                     try {
                         video.postToActivity()
                         val navController = video.findNavController()
                         val current = navController.currentDestination

                         if (current?.id == R.id.audioToVideo) {
                                                         navController.popBackStack(R.id.homeScreenFragment, false)
                                                     }
                     }catch (e:Exception){}
                     return
                 }
                 // saveEnabled is the gate here, not imageItem; when false, the user gets the
                 // add-an-image toast and nothing else happens.
                 if (!video.saveEnabled) {
                     video.context?.let {
                         AppUtils.showToast(it, it.getString(R.string.add_an_image_first))
                     }
                     return
                 }

                                             video.mainActivity?.logAnalyticsEvent("rename_audio_to_video_file")
                                             // The binding is lazy, so it is inflated on the first
                                             // .value access: while building the dialog when a
                                             // context exists, otherwise at the cancel-button
                                             // wiring below. Every later access returns the same
                                             // instance.
                                             val renameBinding = lazy { RenameDialogBinding.inflate(video.layoutInflater) }

                                             // Built with CustomAlertDialogStyle and not
                                             // cancelable, so it closes only through the cancel or
                                             // confirm handlers or an explicit dismiss. With no
                                             // context, renameDialog is null and the ?. calls
                                             // below do nothing.
                                             var renameDialog =
                                                 video.context?.let {
                                                     AlertDialogBuilder(
                                                         it,
                                                         R.style.CustomAlertDialogStyle
                                                     ).setView(renameBinding.value.root)
                                                         .setCancelable(false)
                                                         .create()
                                                 }
                                             // Cancel maps to AudioToVideoDialogAction code 2 and
                                             // confirm to code 3; both receive the dialog and the
                                             // lazy binding, so they share the same inflated
                                             // views.
                                             AppUtils.setOnClick(renameBinding.value.cancelText, AudioToVideoDialogAction(video,renameDialog,renameBinding,2))

                                             AppUtils.setOnClick(renameBinding.value.confirmText, AudioToVideoDialogAction(video,renameDialog,renameBinding,3))

                                             // DismissListener code 1 also gets the lazy binding,
                                             // so the dismiss handler can reach the same name
                                             // field.
                                             renameDialog?.setOnDismissListener(DismissListener(renameDialog,renameBinding,1))


                                             // The default name is "audio_to_video_" followed by
                                             // AppUtils.currentTimestamp(); no extension is added
                                             // here.
                                             val defaultName = "audio_to_video_${AppUtils.currentTimestamp()}"

                                             renameBinding.value.nameInput.setText(defaultName)
                                             // The cursor is placed after the last character, so a
                                             // name of length n puts it at n. setSelectAllOnFocus
                                             // then selects the whole text whenever the field
                                             // gains focus, and the highlight colour set next is
                                             // the one used for that selection.
                                             renameBinding.value.nameInput.setSelection(renameBinding.value.nameInput.length())
                                             renameBinding.value.nameInput.setSelectAllOnFocus(true)
                                             video.context?.let { renameBinding.value.nameInput.highlightColor = ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue) }
                                             renameDialog?.show()
                                         }
             // Undo. pathHistory is an ordered list of paths and historyIndex points at the entry
             // in use; undo moves one step back and reloads that entry.
             12 -> {
                 video.mainActivity?.logAnalyticsEvent("undo_in_audio_to_video")
                 Log.d("TAG", "onViewCreated: undo ${video.mainBinding.btnUndo.isClickable}")
                 Log.d("TAG", "onViewCreated: undo ${video.historyIndex}")
                 // Needs at least one earlier entry. For example, with size 3 and index 2, entry 1
                 // becomes the video URI and is prepared (setTouchFlag(true) first), and the index
                 // drops to 1.
                 if (video.historyIndex > 0 && video.pathHistory.size > 0) {
                                                         Log.d("TAG", "onViewCreated: undo if")
                                                         video.pausePlayback()
                                                         video.videoUri = AppUtils.toUri(video.pathHistory[video.historyIndex - 1])
                                                         video.setTouchFlag(true)
                                                         video.preparePlayer(null, video.pathHistory[video.historyIndex - 1])
                                                         video.historyIndex--
                                                         if (video.historyIndex < 1) {
                                                             Log.d("TAG", "disableUndo: ")
                                                             video.mainBinding.btnUndo.setImageResource(R.drawable.ic_undo_disabled)
                                                             video.mainBinding.btnUndo.isClickable = false
                                                             video.mainBinding.btnUndo.isFocusable = false
                                                         }
                                                         // After any successful undo there is a newer entry
                                                         // to return to, so redo is re-enabled. For example,
                                                         // size 3 and index now 1 gives 1 < 2, which is true.
                                                         if (video.historyIndex < video.pathHistory.size - 1) {
                                                             Log.d("TAG", "enableRedo: ")
                                                             video.mainBinding.btnRedo.setImageResource(R.drawable.ic_redo_enabled)
                                                             video.mainBinding.btnRedo.isClickable = true
                                                             video.mainBinding.btnRedo.isFocusable = true
                                                         }
                                                     }
             }
             else -> {
                 // Redo, for code 13 and any other code reaching this else branch. It moves one
                 // step forward in pathHistory and reloads that entry.
                 video.mainActivity?.logAnalyticsEvent("redo_on_audio_to_video")
                 Log.d("TAG", "onViewCreated: redo ${video.mainBinding.btnRedo.isClickable}")
                 Log.d("TAG", "onViewCreated: redo ${video.historyIndex}")
                  // Needs a newer entry. For example, with size 3 and index 0, entry 1 is loaded
                  // and the index becomes 1; unlike undo, button state is updated through the
                  // fragment's enableUndo and disableRedo.
                  if (video.historyIndex < video.pathHistory.size - 1) {
                                             Log.d("TAG", "onViewCreated: redo if")
                                             video.pausePlayback()
                                             video.videoUri = AppUtils.toUri(video.pathHistory[video.historyIndex + 1])
                                             video.setTouchFlag(true)
                                             video.preparePlayer(null, video.pathHistory[video.historyIndex + 1])
                                             video.historyIndex++
                     if (video.historyIndex > 0) {
                                                 video.enableUndo()
                                             }
                                             // When the index reaches the last entry (for example
                                             // 2 in a list of 3), no newer path remains, so redo
                                             // is disabled.
                                             if (video.historyIndex == video.pathHistory.size - 1) {
                                                 video.disableRedo()
                                             }
                                         }
             }
         }
     }
}
