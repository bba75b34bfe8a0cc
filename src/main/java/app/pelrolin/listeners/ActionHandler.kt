/*
 * Maps one numeric action id to the behaviour of a control on the video-to-audio editing screen,
 * and runs it when the handler is invoked as a plain function. It reads and changes state held by
 * VideoToAudioFragment: the saved paths with their current index for undo and redo, the media
 * player and its progress callback, the chosen output format, and the volume and fade bindings.
 * Undo and redo swap the loaded audio by releasing the player before preparing the next item.
 * Format choices wait for isMediaReady. The effect ids open a bottom sheet only after the input
 * file, player and waveform views are checked, then hand control to EffectScrollListener,
 * PelroLinTouchListener and EffectApplyAction with matching codes.
 */
package app.pelrolin.listeners

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.audio2.AppUtils
import app.audio2.setOnClick
import app.audio2.AppUtils.toFraction
import app.databinding.FragmentPelroLinBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.common.StringUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import navigation.NavigationHelper

/**
 * Each instance is bound to one actionId at construction, so one handler is created per control
 * and invoke dispatches on that same id every time it runs.
 */
class ActionHandler(
    private val fragment: VideoToAudioFragment,
    private val binding:FragmentPelroLinBinding,
    private val actionId: Int
) : () -> Unit {

    // The fragment's player is lateinit; an uninitialized one counts as absent
    private fun initializedMediaPlayer(): MediaPlayer? =
        try {
            fragment.mediaPlayer
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    override fun invoke() {
        // Ids 0 and 1 step through the path history, 2 to 5 pick MP3, WAV, M4A and FLAC, 6 toggles
        // playback, and 7 and 8 open the volume and fade-in sheets; every other id opens the
        // fade-out sheet.
        when (actionId) {
            0-> {
                fragment.mainActivity?.logAnalyticsEvent("video2audio_undo_click")
                Log.d("TAG", "onViewCreated: undo ${binding.undoButton.isClickable}")
                Log.d("TAG", "onViewCreated: undo ${fragment.currentIndex}")
                // Undo needs an earlier entry. For example, with three paths and currentIndex 2,
                // it loads paths[1], moves the index to 1, keeps undo available and enables redo
                // because 1 < 2.
                if (fragment.currentIndex > 0 && fragment.paths.size > 0) {
                    Log.d("TAG", "onViewCreated: undo if")

                    // The old player is released before currentAudio and the new player are built
                    // from the earlier path. The index is decremented only after loading, which is
                    // why the path is read at currentIndex - 1.
                    fragment.releaseMediaPlayer()
                    fragment.currentAudio = AppUtils.createAudioItem(fragment.paths[fragment.currentIndex - 1])
                    fragment.prepareMediaPlayer()
                    fragment.loadAudio(null,fragment.paths[fragment.currentIndex - 1])

                    // The prefix decrement stores the new index on the fragment before the
                    // comparison, so reaching 0 disables undo.
                    if (--fragment.currentIndex < 1) {
                        fragment.disableUndo()
                    }
                    // Redo is enabled inline by switching to the enabled icon and restoring
                    // clickability and focus.
                    if (fragment.currentIndex < fragment.paths.size - 1) {
                        Log.d("TAG", "enableRedo: ")
                        fragment.binding.redoButton.setImageResource(R.drawable.ic_redo_enabled)
                        fragment.binding.redoButton.isClickable = true
                        fragment.binding.redoButton.isFocusable = true
                    }
                }
            }

            1-> {
                fragment.mainActivity?.logAnalyticsEvent("video2audio_redo_click")
                Log.d("TAG", "onViewCreated: redo ${binding.redoButton.isClickable}")
                Log.d("TAG", "onViewCreated: redo ${fragment.currentIndex}")
                // Redo needs a later entry. For example, with three paths and currentIndex 1, it
                // loads paths[2], moves the index to 2, enables undo and disables redo because 2
                // is the last index.
                if (fragment.currentIndex < fragment.paths.size - 1) {
                    Log.d("TAG", "onViewCreated: redo if")
                    fragment.releaseMediaPlayer()
                    fragment.currentAudio = AppUtils.createAudioItem(fragment.paths[fragment.currentIndex + 1])
                    fragment.prepareMediaPlayer()
                    fragment.loadAudio(null,fragment.paths[fragment.currentIndex + 1])
                    // The prefix increment stores the new index on the fragment before it is
                    // compared, and the last-index check below uses that stored value.
                    if (++fragment.currentIndex > 0){
                        fragment.enableUndo()
                    }
                    if (fragment.currentIndex == fragment.paths.size - 1){
                        fragment.disableRedo()
                    }
                }
            }

            2-> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_video2audio_mp3")

                // A format is only selected once the fragment reports the media as ready.
                // Otherwise a toast asks the user to wait, shown only if the fragment still has a
                // context.
                if (fragment.isMediaReady) {
                    fragment.selectFormat(binding.tvMp3)
                    fragment.context
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.please_wait_media_player_is_preparing)
                        )
                    }
                }
            }

            3-> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_video2audio_WAV")

                // This uses the same readiness gate as the MP3 branch, but selects the WAV label.
                if (fragment.isMediaReady) {
                    fragment.selectFormat(binding.tvWav)
                    fragment.context
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.please_wait_media_player_is_preparing)
                        )
                    }
                }
            }

            4-> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_video2audio_M4A")
                if (fragment.isMediaReady) {
                    fragment.selectFormat(binding.tvM4A)
                    fragment.context
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.please_wait_media_player_is_preparing)
                        )
                    }
                }
            }

            5-> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_video2audio_FLAC")
                if (fragment.isMediaReady) {
                    fragment.selectFormat(binding.tvFlac)
                    fragment.context
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.please_wait_media_player_is_preparing)
                        )
                    }
                }
            }

            6-> {
                fragment.mainActivity?.logAnalyticsEvent("video2audio_play_click")

                val context = fragment.context
                // An uninitialized player yields null, in which case neither branch below runs and
                // the tap does nothing.
                val mediaPlayer = initializedMediaPlayer()
                val handler = fragment.handler
                val progressUpdater = fragment.progressUpdater

                // Starting playback posts the fragment's progressUpdater after 100 ms and swaps in
                // the pause icon. Pausing removes any pending updater, so the progress display
                // stops moving.
                if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                    fragment.mediaPlayer.start()
                    binding.playButton.setImageResource(R.drawable.pause_button)
                    handler.postDelayed(progressUpdater, 100)  // Start progress updates
                } else if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    fragment.mediaPlayer.pause()
                    binding.playButton.setImageResource(R.drawable.play_button)
                    handler.removeCallbacks(progressUpdater)  // Stop progress updates
                }
            }

            7-> {
                fragment.mainActivity?.logAnalyticsEvent("volume_video2audio_click")

                val filePath = fragment.selectedAlbum?.path

                // A missing or deleted input file shows a toast and stops playback. When the
                // current back stack destination is audioToVideo, it also pops back to
                // homeScreenFragment, keeping that screen. The branch then returns without opening
                // the sheet.
                if (filePath == null || !StringUtils.fileExists(filePath)) {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.input_file_not_found)
                        )
                    }
                    try {
                        fragment.stopPlayback()
                        val navController = NavigationHelper.navController(fragment)
                        val listIds = navController.currentBackStackEntry
                        if (listIds?.destination?.id == R.id.audioToVideo){
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }
                    }catch (e: Exception){}
                    return
                }


                // The sheet opens only when the player exists and both the waveform and the crop
                // window are visible; any failed check returns without a message.
                if (initializedMediaPlayer() == null) return
                if (binding.waveform.visibility != View.VISIBLE) return
                if (binding.cropWindowTrim.visibility != View.VISIBLE) return

                // releaseMediaPlayer runs only after all checks pass, so a rejected tap leaves
                // playback as it was.
                fragment.releaseMediaPlayer()

                // A new dialog is created on each tap while the volume layout binding is reused
                // from the fragment, which is why its root must be detached before setContentView.
                val bottomSheetDialog = SheetDialog(fragment.requireContext())

                // Detach the sheet layout from any previous parent before adding it to the dialog
                (fragment.volumeBinding.root.parent as? ViewGroup)?.removeView(fragment.volumeBinding.root)

                bottomSheetDialog.setContentView(fragment.volumeBinding.root)


                // The volume sheet starts from the fragment's waveformListener value, while the
                // fade sheets start from their stored values converted with toFraction.
                fragment.volumeBinding.cropView.setInitialPressedValue(fragment.waveformListener)
                // Effect code 2 marks the volume sheet here and in EffectApplyAction. Its handles
                // use codes 0 and 1.
                fragment.volumeBinding.cropView.setValueChangeListener(EffectScrollListener(fragment, 2))
                fragment.volumeBinding.leftHandle.setOnTouchListener(PelroLinTouchListener(fragment, 0))
                fragment.volumeBinding.rightHandle.setOnTouchListener(PelroLinTouchListener(fragment, 1))
                // All listeners are attached before show. EffectApplyAction receives this dialog
                // so the Done button acts on this sheet.
                fragment.volumeBinding.btnDone.setOnClick(EffectApplyAction(fragment, bottomSheetDialog, 2))
                bottomSheetDialog.show()
            }

            8-> {
                fragment.mainActivity?.logAnalyticsEvent("fade_in_video2audio_click")

                val filePath = fragment.selectedAlbum?.path

                // This runs the same file, player and visibility checks as the volume branch, with
                // the same return paths.
                if (filePath == null || !StringUtils.fileExists(filePath)) {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.input_file_not_found)
                        )
                    }
                    try {
                        fragment.stopPlayback()
                        val navController = NavigationHelper.navController(fragment)
                        val listIds = navController.currentBackStackEntry
                        if (listIds?.destination?.id == R.id.audioToVideo){
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }

                    }catch (e: Exception){}
                    return
                }

                if (initializedMediaPlayer() == null) return
                if (binding.waveform.visibility != View.VISIBLE) return
                if (binding.cropWindowTrim.visibility != View.VISIBLE) return
                fragment.releaseMediaPlayer()


                val bottomSheetDialog = SheetDialog(fragment.requireContext())

                // Detach the sheet layout from any previous parent before adding it to the dialog
                val parent = fragment.fadeInBinding.root.parent
                if (parent is ViewGroup) {
                    parent.removeView(fragment.fadeInBinding.root)
                }

                bottomSheetDialog.setContentView(fragment.fadeInBinding.root)

                // fadeInValue is converted to Float and then to a fraction to give the crop view
                // its starting point.
                fragment.fadeInBinding.cropView.setInitialPressedValue(fragment.fadeInValue.toFloat().toFraction())
                // Effect code 0 marks the fade-in sheet here and in EffectApplyAction. Its handles
                // use codes 4 and 5.
                fragment.fadeInBinding.cropView.setValueChangeListener(EffectScrollListener(fragment, 0))
                fragment.fadeInBinding.leftHandle.setOnTouchListener(PelroLinTouchListener(fragment, 4))
                fragment.fadeInBinding.rightHandle.setOnTouchListener(PelroLinTouchListener(fragment, 5))
                fragment.fadeInBinding.btnDone.setOnClick(EffectApplyAction(fragment, bottomSheetDialog, 0))
                bottomSheetDialog.show()



            }

            else->{
                fragment.mainActivity
                val filePath = fragment.selectedAlbum?.path

                // This runs the same checks as the other sheets. Because this is the else branch,
                // any id other than 0 to 8 reaches it.
                if (filePath == null || !StringUtils.fileExists(filePath)) {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.input_file_not_found)
                        )
                    }
                    try {
                        fragment.stopPlayback()
                        val navController = NavigationHelper.navController(fragment)
                        val listIds = navController.currentBackStackEntry
                        if (listIds?.destination?.id == R.id.audioToVideo){
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }
                    }catch (e: Exception){}
                    return
                }

                if (initializedMediaPlayer() == null) return
                if (binding.waveform.visibility != View.VISIBLE) return
                if (binding.cropWindowTrim.visibility != View.VISIBLE) return

                fragment.releaseMediaPlayer()

                val bottomSheetDialog = SheetDialog(fragment.requireContext())

                // Detach the sheet layout from any previous parent before adding it to the dialog

                val parent = fragment.fadeOutBinding.root.parent
                if (parent is ViewGroup) {
                    parent.removeView(fragment.fadeOutBinding.root)
                }

                bottomSheetDialog.setContentView(fragment.fadeOutBinding.root)

                // fadeOutValue is converted the same way as fadeInValue before it seeds the crop
                // view.
                fragment.fadeOutBinding.cropView.setInitialPressedValue(fragment.fadeOutValue.toFloat().toFraction())
                // Effect code 1 marks the fade-out sheet here and in EffectApplyAction. Its handles
                // use codes 2 and 3.
                fragment.fadeOutBinding.cropView.setValueChangeListener(EffectScrollListener(fragment, 1))
                fragment.fadeOutBinding.leftHandle.setOnTouchListener(PelroLinTouchListener(fragment, 2))
                fragment.fadeOutBinding.rightHandle.setOnTouchListener(PelroLinTouchListener(fragment, 3))
                fragment.fadeOutBinding.btnDone.setOnClick(EffectApplyAction(fragment, bottomSheetDialog, 1))
                bottomSheetDialog.show()
            }
        }
    }
}
