/*
 * Turns a MergeAudiosFragment plus an integer id into one no-argument callback, so a single type
 * can stand in for many fragment operations. Calling invoke either inflates and returns a view
 * binding (ids 0, 1, 6, 7, 14 to 17, and any unlisted id) or runs a side effect through runAction
 * and returns Unit (ids 2 to 5 and 8 to 13). runAction reads and writes the fragment's state
 * directly: dialog bindings, the player, handle positions, scroll offsets and fade ranges. The
 * trim and fade branches open bottom sheets whose views are fragment-owned bindings, reused across
 * openings.
 */
package app.mergeaudio

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.ironsource.dv
import app.databinding.BottomSheetTrimBinding
import app.databinding.DialogFadeBinding
import app.databinding.DialogFileLocationBinding
import app.databinding.DialogTrimBinding
import app.databinding.FragmentMergeAudiosBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import app.audio2.AppUtils

/**
 * Implementing Function0<Any> lets the action be passed wherever a () -> Any is expected. The
 * actionId alone picks the behaviour.
 */
class MergeAudiosAction(
    val fragment: MergeAudiosFragment,
    val actionId: Int
) : Function0<Any> {

    /**
     * Shared by ids 14 and 17. Each call inflates a new QuitDialogBinding, so every call returns a
     * distinct instance.
     */
    fun inflateBinding(): QuitDialogBinding {
        return QuitDialogBinding.inflate(fragment.layoutInflater)
    }

    /**
     * Dispatches on actionId. Ids not listed here, such as 0 or 6, do nothing. Ids 2 to 5 are
     * posted through the activity to the UI thread and are dropped when activity is null. Ids 8 to
     * 13 run on the caller's thread.
     */
    @SuppressLint("SetTextI18n")
    fun runAction() {
        when (actionId) {
            2 -> {
                fragment.activity?.runOnUiThread { fragment.openSaveDialog(false, false, true) }
            }
            3 -> {
                fragment.activity?.runOnUiThread { fragment.uploadAudioFragment() }
            }
            4 -> {
                fragment.activity?.runOnUiThread { fragment.openShareDialog() }
            }
            5 -> {
                fragment.activity?.runOnUiThread { fragment.openSystemShareSheet() }
            }
            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("next_button_click_in_merge_audio")
                // Renaming needs a loaded player; without one the user only gets a toast.
                if (fragment.player != null) {
                    fragment.mainActivity?.logAnalyticsEvent("rename_merged_audio")

                    val renameBuilder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                    val renameView = fragment.renameBinding.root
                    renameBuilder?.setView(renameView)
                    fragment.renameDialog = renameBuilder?.create()
                    // renameRoot keeps the dialog's view on the fragment alongside renameDialog.
                    fragment.renameRoot = renameView

                    // The default name is audio_editor_ followed by AppUtils.timestamp(). The
                    // cursor goes to its end, and the whole text is selected whenever the field
                    // gains focus.
                    val defaultName = "audio_editor_${AppUtils.timestamp()}"
                    fragment.renameBinding.nameInput.setText(defaultName)
                    fragment.renameBinding.nameInput.setSelection(fragment.renameBinding.nameInput.length())
                    fragment.renameBinding.nameInput.setSelectAllOnFocus(true)
                    fragment.context?.let { parentContext ->
                        fragment.renameBinding.nameInput.highlightColor = ContextCompat.getColor(
                            parentContext, R.color.thirtyPrecentAppBlue)
                    }

                    // Listeners for Confirm and Cancel
                    fragment.renameBinding.confirmText.setOnClickListener {
                        // The text is trimmed before the check, so a name of only spaces counts as
                        // empty. If context is null, the click is ignored without a toast.
                        val name = fragment.renameBinding.nameInput.text?.toString()?.trim()
                        if (name.isNullOrEmpty()) {
                            AppUtils.showToast(fragment.context ?: return@setOnClickListener, "Audio file name shouldn't be empty. Please rename the file to save and continue.")
                        } else {
                            // The trimmed name, not the raw field text, is what
                            // openRenameProgressDialog receives.
                            AppUtils.disableViewFor500ms(fragment.renameBinding.confirmText) {
                                fragment.openRenameProgressDialog(true,name)
                            }

                        }
                    }

                    fragment.renameBinding.cancelText.setOnClickListener {
                        AppUtils.disableViewFor500ms(fragment.renameBinding.cancelText) {
                            fragment.renameDialog?.dismiss()
                        }
                    }

                    // Every way of closing the dialog runs resetAll with the fragment, whether
                    // through cancel, confirm or outside dismissal.
                    fragment.renameDialog?.setOnDismissListener {
                        it.resetAll(fragment)
                    }
                    fragment.renameDialog!!.show()
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.can_t_save_without_a_file)
                        )
                    }
                }


            }

            9 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_merging_audio")

                // A fresh quit dialog and binding are built on every call; nothing is kept on the
                // fragment.
                var quitDialog: AlertDialog? = null // declare dialog reference
                var quitRoot: ConstraintLayout? = null // keep the root view

                val quitDialogLayout = lazy {
                    QuitDialogBinding.inflate(fragment.layoutInflater)
                }

                val quitBuilder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }

                // Reading value at once inflates the binding immediately, so the lazy wrapper does
                // not delay inflation.
                val quitRootView = quitDialogLayout.value.root
                quitBuilder?.setView(quitRootView)
                quitDialog = quitBuilder?.create()

                quitRoot = quitRootView  // assign to the nullable variable

                quitDialogLayout.value.cancelButton.setOnClickListener {
                    quitDialog?.dismiss() // safe call because it's nullable
                }
                // Confirm closes the dialog and then calls resetEditorAndNavigateBack; cancel only
                // closes it.
                quitDialogLayout.value.confirmButton.setOnClickListener {
                    quitDialog?.dismiss()
                    fragment.mainActivity?.resetEditorAndNavigateBack()
                }
                // The dismiss listener reaches the root view through quitRoot and passes it to
                // dismissAllDialogs.
                quitDialog?.setOnDismissListener {
                    quitRoot?.let { quit ->
                        quitDialog?.dismissAllDialogs(quit)
                    }
                }
                quitDialog!!.show()
            }

            10 -> {
                // Returning to audio selection is allowed only with fewer than three pending
                // audios. With three or more, this id does nothing.
                if (fragment.pendingAudios.size < 3)
                {
                    fragment.backPressed = true
                    Log.d("AUDIO EDITOR TAG", "setDataAndViews: backpress 66666666666666666")
                    // The fragment's audioItems and selectedItems are handed to the view model,
                    // with isLoading cleared, before the screen is left.
                    fragment.viewModel.isLoading = false
                    fragment.viewModel.audioList = fragment.audioItems
                    fragment.viewModel.selectedAudios = fragment.selectedItems
                    val bundle = dv.h("selected_feature", 55)
                    // Any navigation error is caught and ignored. backPressed and the view-model
                    // updates stay in place either way.
                    try {
                        fragment.clearWaveform()
                        val navController = NavigationHelper.findNavController(fragment)
                        val currentDestination = navController.currentDestination
                        // Only navigate while this fragment is the current destination
                        if (currentDestination != null && currentDestination.id == R.id.mergeAudiosFragment) {
                            navController.navigate(
                                R.id.audioSelectionFragment,
                                bundle,
                                AppUtils.navOptions
                            )
                        }
                    } catch (_: Exception) { }
                }
            }

            11 -> {
                // When trimBlocked is set, the user gets a toast instead. Otherwise a player must
                // exist, or nothing happens.
                if (!fragment.trimBlocked) {
                    fragment.mainActivity?.logAnalyticsEvent("trim_merged_audio")

                    if (fragment.player != null) {
                        // Playback is stopped, and both branches below release the player before
                        // the waveform is reloaded.
                        fragment.stopPlayback()
                        val sheet = fragment.context?.let { BottomSheetDialog(it) }
                        val view = fragment.trimBinding.root

                        // Remove from old parent if needed
                        (view.parent as? ViewGroup)?.removeView(view)

                        sheet?.setContentView(view)
                        // Not cancelable: back press and outside taps do nothing, so the sheet
                        // closes only through ivCancel or ivDone.
                        sheet?.setCancelable(false)

                        // trimSheetOpen stays true until one of the two buttons clears it.
                        fragment.trimSheetOpen = true

                        // trimMode picks the file to show. Null uses the merged outputFile;
                        // "trim", "fadeout" and "fadein" use the path of that last result. Any
                        // other non-null value releases the player and resets the waveform but
                        // loads nothing.
                        if (fragment.trimMode == null) {
                            fragment.player?.release()
                            fragment.resetWaveform()
                            fragment.loadWaveform(fragment.audioUri, fragment.outputFile?.path)
                            Log.d("TAG", "openTrimBottomSheet: null")
                        } else {
                            fragment.player?.release()
                            Log.d("TAG", "openTrimBottomSheet: !null")
                            fragment.resetWaveform()
                            when (fragment.trimMode) {
                                "trim" -> fragment.loadWaveform(fragment.audioUri, fragment.trimPath)
                                "fadeout" -> fragment.loadWaveform(
                                    fragment.audioUri,
                                    fragment.fadeOutPath
                                )

                                "fadein" -> fragment.loadWaveform(
                                    fragment.audioUri,
                                    fragment.fadeInPath
                                )
                            }
                        }
                        // Any dismissal clears the waveform. ivCancel also resets the range first,
                        // while ivDone runs trimAudio first.
                        sheet?.setOnDismissListener {
                            fragment.clearWaveform()
                        }

                        // Waveform setup
                        fragment.trimBinding.cropWindowTrimBottomSheet.setRangePositionChangeListener(
                            fragment.onRangePositionChanged)
                        fragment.trimBinding.waveformBottomSheet.setOnProgressChanged(fragment.onProgressChanged)
                        AppUtils.setSafeClickListener(fragment.trimBinding.ivCancel) {
                            fragment.clearWaveform()
                            fragment.resetRange()
                            sheet?.dismiss()
                            fragment.trimSheetOpen = false
                        }
                        AppUtils.setSafeClickListener(fragment.trimBinding.ivDone) {
                            // trimAudio is called while the sheet is still open; the dismiss that
                            // follows then clears the waveform.
                            fragment.trimAudio()
                            sheet?.dismiss()
                            fragment.trimSheetOpen = false
                        }
                        sheet?.show()
                    }
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(it,
                            fragment.getString(R.string.cannot_trim_audio_is_greater_than_60_minutes)
                        )
                    }
                }
            }

            12 -> {
                fragment.mainActivity?.logAnalyticsEvent("merge_audio_fade_in_click")

                // Without a player the click only logs the analytics event.
                if (fragment.player != null) {
                    fragment.stopPlayback()
                    // Unlike the trim branch, requireContext throws IllegalStateException when the
                    // fragment is detached.
                    val sheet = BottomSheetDialog(fragment.requireContext())
                    val view = fragment.fadeInBinding.root
                    (view.parent as? android.view.ViewGroup)?.removeView(view)
                    sheet.setContentView(view)

                    fragment.fadeInBinding.scrollView.setScrollListener(object :
                        CustomHorizontalScrollView.OnScrollListener {
                        override fun onScrollUpdate(scrollX: Int, maxScroll: Int) {
                            // The seek is computed from fragment.fadeInScrollX, not the scrollX
                            // argument. It is divided by pxPerSec, truncated, and clamped to
                            // 0..fadeInDurationSec. For example, 250 px at 50 px per second seeks
                            // to 5000 ms.
                            val index = (fragment.fadeInScrollX / fragment.pxPerSec).toInt()
                            val seconds = index.coerceIn(0, fragment.fadeInDurationSec)
                            // The first scroll records the pre-scroll position once; later scrolls
                            // leave it unchanged while the field is non-null.
                            if (fragment.originalSeekPositionFadeIn == null) {
                                fragment.originalSeekPositionFadeIn =
                                    fragment.player?.currentPosition ?: 0
                            }
                            fragment.player?.seekTo((seconds * 1000))
                        }
                    })

                    // Dragging start handle
                    fragment.fadeInBinding.startHandle.setOnTouchListener { v, event ->
                        when (event.action) {
                            // DOWN only records the finger's raw X. Each MOVE adds the delta since
                            // the previous event, then stores the new X as the next reference.
                            MotionEvent.ACTION_DOWN -> fragment.startTouchXFadeIn = event.rawX
                            MotionEvent.ACTION_MOVE -> {
                                val dx = event.rawX - fragment.startTouchXFadeIn
                                fragment.startTouchXFadeIn = event.rawX
                                // The start handle stays between 0 and the end handle minus
                                // minHandleDistance, so the handles never cross. With end at 400
                                // and a gap of 60, start can reach at most 340.
                                fragment.startHandleXFadeIn = (fragment.startHandleXFadeIn + dx).coerceIn(
                                    0f,
                                    fragment.endHandleXFadeIn - fragment.minHandleDistance
                                )
                                v.x = fragment.startHandleXFadeIn
                                fragment.updateFadeInOverlay()
                            }
                        }
                        // Returning true consumes the DOWN event, which is what keeps the
                        // following MOVE events coming to this handle.
                        true
                    }

                    // Dragging end handle
                    fragment.fadeInBinding.endHandle.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> fragment.startTouchXFadeIn = event.rawX
                            MotionEvent.ACTION_MOVE -> {
                                val dx = event.rawX - fragment.startTouchXFadeIn
                                fragment.startTouchXFadeIn = event.rawX
                                // The end handle stays between the start handle plus the gap and
                                // totalWidthFadeIn minus its own width, which keeps the whole
                                // handle inside the track.
                                fragment.endHandleXFadeIn = (fragment.endHandleXFadeIn + dx).coerceIn(
                                    fragment.startHandleXFadeIn + fragment.minHandleDistance,
                                    fragment.totalWidthFadeIn.toFloat() - v.width
                                )
                                v.x = fragment.endHandleXFadeIn
                                fragment.updateFadeInOverlay()
                            }
                        }
                        true
                    }

                    // Done button
                    AppUtils.setSafeClickListener(fragment.fadeInBinding.btnDone) {
                        // Handle positions are relative to the visible window. Adding
                        // fadeInScrollX converts them to track pixels before dividing by pxPerSec.
                        // For example, start 100, end 300, scroll 200 and 50 px/s give 6 s and 10
                        // s, stored as 6000 and 10000 ms. toInt truncates, so partial seconds
                        // round down.
                        val scrollStart = fragment.startHandleXFadeIn
                        val scrollEnd = fragment.endHandleXFadeIn
                        val startSec = ((scrollStart + fragment.fadeInScrollX) / fragment.pxPerSec).toInt()
                        val endSec = ((scrollEnd + fragment.fadeInScrollX) / fragment.pxPerSec).toInt()

                        fragment.fadeInStartMs = startSec * 1000
                        fragment.fadeInEndMs = endSec * 1000

                        // The waveform and handles are reset and the sheet is dismissed before the
                        // effect starts; the range survives only in fadeInStartMs and fadeInEndMs.
                        fragment.clearWaveform()
                        fragment.resetHandles()
                        sheet.dismiss()
                        // The effect runs on the IO dispatcher with the stored range. The seek to
                        // 0 follows it in the same coroutine, after the effect returns.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.applyFadeInEffect(fragment.fadeInStartMs, fragment.fadeInEndMs)
                            fragment.player?.seekTo(0)
                        }
                    }

                    sheet.show()
                }
            }

            // Mirrors id 12 field for field, using the fade-out binding, handle positions, touch
            // reference, scroll offset and range, and applyFadeOutEffect.
            13 -> {
                fragment.mainActivity?.logAnalyticsEvent("merge_audio_fade_out_click")

                if (fragment.player != null) {
                    fragment.stopPlayback()
                    val sheet = BottomSheetDialog(fragment.requireContext())
                    val view = fragment.fadeOutBinding.root
                    (view.parent as? android.view.ViewGroup)?.removeView(view)
                    sheet.setContentView(view)

                    fragment.fadeOutBinding.scrollView.setScrollListener(object :
                        CustomHorizontalScrollView.OnScrollListener {
                        override fun onScrollUpdate(scrollX: Int, maxScroll: Int) {
                            // Same mapping as fade-in: fadeOutScrollX over pxPerSec, clamped to
                            // 0..fadeOutDurationSec, then converted to milliseconds for the seek.
                            val index = (fragment.fadeOutScrollX / fragment.pxPerSec).toInt()
                            val seconds = index.coerceIn(0, fragment.fadeOutDurationSec)
                            if (fragment.originalSeekPositionFadeOut == null) {
                                fragment.originalSeekPositionFadeOut =
                                    fragment.player?.currentPosition ?: 0
                            }
                            fragment.player?.seekTo((seconds * 1000))
                        }
                    })

                    // Dragging start handle
                    fragment.fadeOutBinding.startHandle.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> fragment.startTouchXFadeOut = event.rawX
                            MotionEvent.ACTION_MOVE -> {
                                val dx = event.rawX - fragment.startTouchXFadeOut
                                fragment.startTouchXFadeOut = event.rawX
                                // Same clamp as the fade-in start handle: 0 up to
                                // endHandleXFadeOut minus minHandleDistance.
                                fragment.startHandleXFadeOut =
                                    (fragment.startHandleXFadeOut + dx).coerceIn(
                                        0f,
                                        fragment.endHandleXFadeOut - fragment.minHandleDistance
                                    )
                                v.x = fragment.startHandleXFadeOut
                                fragment.updateFadeOutOverlay()
                            }
                        }
                        true
                    }

                    // Dragging end handle
                    fragment.fadeOutBinding.endHandle.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> fragment.startTouchXFadeOut = event.rawX
                            MotionEvent.ACTION_MOVE -> {
                                val dx = event.rawX - fragment.startTouchXFadeOut
                                fragment.startTouchXFadeOut = event.rawX
                                // Upper bound is totalWidthFadeOut minus the handle width, lower
                                // bound is the start handle plus the gap.
                                fragment.endHandleXFadeOut = (fragment.endHandleXFadeOut + dx).coerceIn(
                                    fragment.startHandleXFadeOut + fragment.minHandleDistance,
                                    fragment.totalWidthFadeOut.toFloat() - v.width
                                )
                                v.x = fragment.endHandleXFadeOut
                                fragment.updateFadeOutOverlay()
                            }
                        }
                        true
                    }

                    // Done button
                    AppUtils.setSafeClickListener(fragment.fadeOutBinding.btnDone) {
                        val scrollStart = fragment.startHandleXFadeOut
                        val scrollEnd = fragment.endHandleXFadeOut
                        // For example, start 50, end 250, fadeOutScrollX 100 and 50 px/s give 3 s
                        // and 7 s, stored as 3000 and 7000 ms.
                        val startSec =
                            ((scrollStart + fragment.fadeOutScrollX) / fragment.pxPerSec).toInt()
                        val endSec = ((scrollEnd + fragment.fadeOutScrollX) / fragment.pxPerSec).toInt()

                        fragment.fadeOutStartMs = startSec * 1000
                        fragment.fadeOutEndMs = endSec * 1000

                        fragment.clearWaveform()
                        fragment.resetHandles()
                        sheet.dismiss()
                        // applyFadeOutEffect runs off the main thread, and the player is rewound
                        // to 0 once it returns.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.applyFadeOutEffect(fragment.fadeOutStartMs, fragment.fadeOutEndMs)
                            fragment.player?.seekTo(0)
                        }
                    }

                    sheet.show()
                }
            }
        }
    }

    /**
     * Callers get Any back: a binding for inflating ids, Unit for ids routed to runAction. Any id
     * not listed inflates BottomSheetTrimBinding.
     */
    override fun invoke(): Any {
        return when (actionId) {
            0 -> {
                // Inflates the screen layout with no parent, then builds its binding by hand
                // instead of through the generated inflate.
                val root = fragment.layoutInflater.inflate(R.layout.fragment_merge_audios, null, false)
                // Id of the view currently looked up; reported when it is missing
                var id = R.id.btnBack
                // A null lookup leaves the labelled block early with id still naming the missing
                // view, so the throw after the block can report it. Lookups whose result is not
                // kept must still succeed.
                run bind@{
                    val btnBack = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.btnPlayPause
                    val btnPlayPause = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.btnRedo
                    val btnRedo = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.btnSave
                    val btnSave = root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.btnUndo
                    val btnUndo = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.btnUpload
                    root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.ivAddLeft
                    val ivAddLeft = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.ivAddMore
                    val ivAddMore = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.ivFadeIn
                    root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.ivFadeOut
                    root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.ivMinusLeft
                    val ivMinusLeft = root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.ivTrim
                    root.findViewById<ImageView>(id) ?: return@bind
                    id = R.id.loader
                    val loader = root.findViewById<LottieAnimationView>(id) ?: return@bind
                    id = R.id.materialCardView2
                    root.findViewById<MaterialCardView>(id) ?: return@bind
                    id = R.id.materialCardView5
                    root.findViewById<MaterialCardView>(id) ?: return@bind
                    id = R.id.native_ad_container3
                    val nativeAdContainer3 = root.findViewById<View>(id) ?: return@bind
                    // The ad container is bound with AdLayoutBinding as part of the same pass.
                    AdLayoutBinding.bind(nativeAdContainer3)
                    id = R.id.recyclerView
                    val recyclerView = root.findViewById<RecyclerView>(id) ?: return@bind
                    id = R.id.scrollView2
                    root.findViewById<ScrollView>(id) ?: return@bind
                    id = R.id.topbar
                    root.findViewById<ConstraintLayout>(id) ?: return@bind
                    id = R.id.tvAddMore
                    val tvAddMore = root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvCurrentDuration
                    val tvCurrentDuration = root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvCurrentDurationWindow
                    val tvCurrentDurationWindow = root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvEndDuration
                    val tvEndDuration = root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvFadeIn
                    root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvFadeOut
                    root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvFragmentTitle
                    root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.tvTrim
                    root.findViewById<TextView>(id) ?: return@bind
                    id = R.id.view
                    val view = root.findViewById<View>(id) ?: return@bind
                    id = R.id.view2
                    val view2 = root.findViewById<View>(id) ?: return@bind
                    id = R.id.view3
                    val view3 = root.findViewById<View>(id) ?: return@bind
                    id = R.id.viewAddmore
                    val viewAddmore = root.findViewById<View>(id) ?: return@bind
                    id = R.id.viewFadeIn
                    val viewFadeIn = root.findViewById<View>(id) ?: return@bind
                    id = R.id.viewFadeOut
                    val viewFadeOut = root.findViewById<View>(id) ?: return@bind
                    id = R.id.viewTrim
                    val viewTrim = root.findViewById<View>(id) ?: return@bind
                    id = R.id.waveform
                    val waveform = root.findViewById<WaveformSeekBar>(id) ?: return@bind
                    // This return leaves invoke itself, so the throw below runs only when a lookup
                    // failed. The cast requires the layout root to be a ConstraintLayout.
                    return FragmentMergeAudiosBinding(
                        root as ConstraintLayout,
                        btnBack,
                        btnPlayPause,
                        btnRedo,
                        btnSave,
                        btnUndo,
                        ivAddLeft,
                        ivAddMore,
                        ivMinusLeft,
                        loader,
                        recyclerView,
                        tvAddMore,
                        tvCurrentDuration,
                        tvCurrentDurationWindow,
                        tvEndDuration,
                        view,
                        view2,
                        view3,
                        viewAddmore,
                        viewFadeIn,
                        viewFadeOut,
                        viewTrim,
                        waveform
                    )
                }
                // getResourceName turns the numeric id into its resource name, so the message
                // names the exact view that is missing.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            17 -> inflateBinding()
            15 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            16 -> SavingDialogBinding.inflate(fragment.layoutInflater)
            14 -> inflateBinding()
            1 -> DialogFileLocationBinding.inflate(fragment.layoutInflater)
            else -> when (actionId) {
                // Ids 8 to 11 run their side effect and yield Unit.
                10, 9, 8 -> { runAction(); }
                11 -> { runAction() }
                // Ids 6 and 7 inflate their dialog bindings, like 1 and 14 to 17 above.
                6 -> DialogFadeBinding.inflate(fragment.layoutInflater)
                7 -> DialogTrimBinding.inflate(fragment.layoutInflater)
                12, 13, 2, 3, 4, 5 -> { runAction() }
                else -> BottomSheetTrimBinding.inflate(fragment.layoutInflater)
            }
        }
    }
}
