package com.example.audioeditor.ui.fragments.home.equalizer

import android.content.Context
import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.audio2.setOnProgressChanged
import app.callbacks.AudioGenerationListener
import app.databinding.EqualizerBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.equalizer.BandSeekBarListener
import app.equalizer.EqualizerClickAction
import app.equalizer.EqualizerPreset
import app.equalizer.EqualizerPresetClickHandler
import app.listen.FragmentSliderListener
import app.listeners.PreparedListener
import app.runner.PlaybackProgressUpdater
import app.velvara.AutoScrollTask
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import java.io.File
import java.util.Locale

/**
 * Equalizer screen: plays the selected track through android.media.audiofx (a five-band Equalizer,
 * BassBoost and Virtualizer on the player's session, made when the player is prepared), lets the
 * user pick a preset or move the bands, and saves the result through FFmpeg (EqualizerDialogClickListener)
 * to the saved screen.
 */
class EqualizerFragment : Fragment(), AudioGenerationListener {

    val binding by lazy { EqualizerBinding.inflate(layoutInflater) }
    val quitBinding by lazy { QuitDialogBinding.inflate(layoutInflater) }
    val renameBinding by lazy { RenameDialogBinding.inflate(layoutInflater) }
    val savingBinding by lazy { SavingDialogBinding.inflate(layoutInflater) }

    var mainActivity: MainActivity? = null
    var audioModel: AudioModel? = null
    var audioFormat: String = "mp3"
    var outputFile: File? = null

    lateinit var mediaPlayer: MediaPlayer
    lateinit var equalizer: Equalizer
    lateinit var virtualizer: Virtualizer
    lateinit var bassBoost: BassBoost
    val handler = Handler(Looper.getMainLooper())
    val progressUpdater = PlaybackProgressUpdater(this, 17)

    /** Set once the player is prepared and the effects are made (PreparedListener case 2). */
    var isReady = false
    val debugTag = "EqualizerFragment"
    val debugFlag: Boolean get() = isReady

    /** A slider was moved or a preset applied since the screen opened: saving is allowed. */
    var hasChanges = false
    /** A named preset (not Custom) is the current choice. */
    var presetSelected = false
    var bassBoostEnabled = false
    var virtualizerEnabled = false

    /** Gains of the five bands in millibels, as set on the Equalizer. */
    var band1Gain: Short = 0
    var band2Gain: Short = 0
    var band3Gain: Short = 0
    var band4Gain: Short = 0
    var band5Gain: Short = 0

    var quitDialog: AlertDialog? = null
    var quitDialogRoot: View? = null
    var renameDialog: AlertDialog? = null
    var renameDialogRoot: View? = null
    var progressDialog: AlertDialog? = null
    var progressDialogView: View? = null

    /** Band gains in dB for each preset, low to high band. */
    private val presets = listOf(
        EqualizerPreset("Normal", listOf(3, 0, 0, 0, 3)),
        EqualizerPreset("Classical", listOf(5, 3, -2, 4, 4)),
        EqualizerPreset("Dance", listOf(6, 0, 2, 4, 1)),
        EqualizerPreset("Folk", listOf(3, 0, 0, 2, -1)),
        EqualizerPreset("Heavy Metal", listOf(4, 1, 9, 3, 0)),
        EqualizerPreset("Hip Hop", listOf(5, 3, 0, 1, 3)),
        EqualizerPreset("Jazz", listOf(4, 2, -2, 2, 5)),
        EqualizerPreset("Pop", listOf(-1, 2, 5, 1, -2)),
        EqualizerPreset("Rock", listOf(5, 3, -1, 3, 5)),
        EqualizerPreset("Blues", listOf(2, 1, -1, 2, 3)),
    )

    private val bandBars get() = with(binding) { listOf(band1SeekBar, band2SeekBar, band3SeekBar, band4SeekBar, band5SeekBar) }

    private val presetButtons
        get() = with(binding) {
            listOf(presetCustom, presetNormal, presetClassical, presetDance, presetFolk, presetHeavyMetal,
                presetHipHop, presetJazz, presetPop, presetRock, presetBlues)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainActivity = activity as MainActivity?
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.logScreenView("equalizer_fragment")
        audioModel = arguments?.getParcelable("audio_path")
        // The output format comes from Settings, mp3 when none is saved.
        audioFormat = (activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
            ?.getString("formatValue", null) ?: "MP3").lowercase(Locale.ROOT)

        val path = audioModel?.data
        if (path != null && File(path).exists()) {
            binding.titleText.text = audioModel?.title
            binding.metadataText.text = audioModel?.metadata
            val uri = Uri.fromFile(File(path))
            try {
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(path)
                    // The Equalizer, BassBoost and Virtualizer only exist once this listener has
                    // run, so every later use checks isInitialized first.
                    setOnPreparedListener(PreparedListener(this@EqualizerFragment, path, uri, 2))
                    prepareAsync()
                }
            } catch (e: Exception) {
                AppUtils.showToast(context, getString(R.string.something_went_wrong))
                leave()
            }
        } else {
            AppUtils.showToast(context, getString(if (path == null) R.string.kindly_select_an_audio_file_first else R.string.file_does_not_exist))
        }
        // This runs even when the file is missing. A null cover falls back to the placeholder.
        Glide.with(requireContext()).load(audioModel?.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.coverImage)

        with(binding) {
            AppUtils.setSafeClickListener(btnBack, EqualizerClickAction(this@EqualizerFragment, 6))
            AppUtils.setSafeClickListener(btnSave, EqualizerClickAction(this@EqualizerFragment, 4))
            AppUtils.setSafeClickListener(playButton, EqualizerClickAction(this@EqualizerFragment, 5))
            waveform.setOnProgressChanged(FragmentSliderListener(this@EqualizerFragment, 2))

            // The list position is the case number the handler runs. bassBoostSwitch must stay at
            // 6 and virtualizerSwitch at 7, and reordering the list changes what every button
            // does.
            val presetClicks = listOf(presetFolk, presetHeavyMetal, presetBlues, presetHipHop, presetJazz, presetPop,
                bassBoostSwitch, virtualizerSwitch, presetCustom, presetNormal, presetClassical, presetDance, presetRock)
            presetClicks.forEachIndexed { index, button ->
                AppUtils.setSafeClickListener(button, EqualizerPresetClickHandler(this@EqualizerFragment, binding, index))
            }
            // The index is the band number, 0 to 4, matching band1Gain to band5Gain.
            bandBars.forEachIndexed { index, bar ->
                bar.setOnSeekBarChangeListener(BandSeekBarListener(this@EqualizerFragment, binding, index))
            }
            // Strengths run 0..1000, the range BassBoost and Virtualizer take. Switching one off
            // (EqualizerPresetClickHandler 6, 7) zeroes its slider, which lands here and disables it.
            bassController.setOnProgressChanged { strength ->
                try {
                    if (::bassBoost.isInitialized) {
                        // Strength stays within 0..1000, so toShort never wraps.
                        bassBoost.setStrength(strength.toShort())
                        // The effect runs only while its switch is on and the strength is above
                        // zero.
                        bassBoost.enabled = bassBoostEnabled && strength > 0
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }
            virtualizerController.setOnProgressChanged { strength ->
                try {
                    if (::virtualizer.isInitialized) {
                        virtualizer.setStrength(strength.toShort())
                        virtualizer.enabled = virtualizerEnabled && strength > 0
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }
        }
    }

    /** A band slider's progress (0..30, 15 in the middle) as a gain in millibels: -1500..1500. */
    fun gainFromProgress(progress: Int): Short = ((progress - 15) * 100).toShort()

    /** Sets the five gains on the Equalizer, each kept inside the device's band level range. */
    fun applyGains() {
        if (!::equalizer.isInitialized) return
        try {
            // bandLevelRange is [min, max] in millibels. For example, on a device whose range is
            // -1200..1200, a preset gain of 1500 is clamped to 1200.
            val range = equalizer.bandLevelRange
            val gains = listOf(band1Gain, band2Gain, band3Gain, band4Gain, band5Gain)
            // Devices reporting fewer than five bands get only their own bands set; the extra
            // gains are skipped.
            for (band in 0 until minOf(gains.size, equalizer.numberOfBands.toInt())) {
                equalizer.setBandLevel(band.toShort(), gains[band].coerceIn(range[0], range[1]))
            }
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    /** Shows a preset button as chosen (filled) or not (white). */
    fun setPresetSelected(view: TextView, selected: Boolean) {
        val ctx = context ?: return
        view.setBackgroundResource(if (selected) R.drawable.button_bg else R.drawable.button_bg_white)
        view.setTextColor(ContextCompat.getColor(ctx, if (selected) R.color.white else R.color.textColorDarkGrey))
    }

    /**
     * Makes view the only chosen preset. A named preset also moves the band sliders to its gains;
     * their listeners then apply them to the Equalizer. Custom keeps the sliders where they are.
     */
    fun highlightPreset(view: TextView, selected: Boolean) {
        presetButtons.forEach { setPresetSelected(it, false) }
        setPresetSelected(view, selected)
        // Presets are matched by the button's shown text, so the label must equal the preset name.
        // Custom matches nothing, so the sliders stay where they are.
        val preset = presets.firstOrNull { it.name == view.text.toString() } ?: return
        // Preset dB plus 15 gives the slider position. Heavy Metal's 9 dB becomes progress 24,
        // which gainFromProgress turns into 900 mB. Every preset value lies in -2..9, inside
        // 0..30.
        bandBars.forEachIndexed { index, bar -> bar.progress = (preset.bandValues[index] as Int) + 15 }
    }

    /** The band gains, bass boost and virtualizer as an FFmpeg audio filter chain. */
    fun filterChain(): String {
        val gains = listOf(band1Gain, band2Gain, band3Gain, band4Gain, band5Gain)
        // These fallback centres in Hz are used before the Equalizer exists or for bands the
        // device lacks. getCenterFreq reports milliHertz, so it is divided by 1000. Gains are
        // millibels, so 900 becomes g=9.0 dB, with a one-octave width.
        val defaults = listOf(60, 230, 910, 3600, 14000)
        val filters = gains.mapIndexed { band, gain ->
            val hz = if (::equalizer.isInitialized && band < equalizer.numberOfBands) equalizer.getCenterFreq(band.toShort()) / 1000 else defaults[band]
            "equalizer=f=$hz:t=o:w=1:g=${gain / 100f}"
        }.toMutableList()
        // Bass boost strength 1000 lifts the lows by 15 dB; the virtualizer widens the stereo image.
        if (bassBoostEnabled && binding.bassController.progress > 0) filters += "bass=g=${binding.bassController.progress * 15 / 1000f}"
        // With strength 400, bass boost gives g=6.0 dB. With virtualizer strength 500, extrastereo
        // gets m=1.5. Both effects are left out when switched off or at zero.
        if (virtualizerEnabled && binding.virtualizerController.progress > 0) filters += "extrastereo=m=${1 + binding.virtualizerController.progress / 1000f}"
        // FFmpeg separates the filters of one chain with commas.
        return filters.joinToString(",")
    }

    override fun onProcessingComplete() {
        AppUtils.hideLoading()
        savingBinding.progressBar.progress = 100
        savingBinding.savingText.text = getString(R.string.done)
        // The Done state stays on screen for a second before the posted task runs.
        Handler(Looper.getMainLooper()).postDelayed(AutoScrollTask(this, 2), 1000)
        val bundle = Bundle()
        bundle.putString("AUDIO_FILEPATH", outputFile?.path)
        // Metadata is read from the new file. Both values are null if outputFile was never set.
        bundle.putString("METADATA", outputFile?.let { AppUtils.readMetadata(it) })
        // findNavController throws when the fragment is no longer in a NavHost. That and any
        // navigation failure are ignored, and the result is simply not shown.
        try {
            val navController = findNavController()
            // Only while this screen is current, so a late result does not push over another screen.
            if (navController.currentDestination?.id == R.id.equalizerFragment) {
                // The inclusive pop removes this screen, so Back from the saved screen does not
                // return to the equalizer.
                navController.popBackStack(R.id.equalizerFragment, true)
                navController.navigate(R.id.savedScreenFragment, bundle, AppUtils.navOptions)
            }
        } catch (e: Exception) {
        }
    }

    override fun onProcessingFailed(errorMessage: String) {
        AppUtils.hideLoading()
        savingBinding.progressBar.progress = 0
        savingBinding.savingText.text = getString(R.string.failed)
        Handler(Looper.getMainLooper()).postDelayed(AutoScrollTask(this, 2), 1000)
    }

    private fun leave() {
        try {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.equalizerFragment) navController.popBackStack()
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the screen leaves the foreground, and the icon is put back to play.
        if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.playButton.setImageResource(R.drawable.ic_play)
        }
        // This stops the progress updates while the screen is paused; onDestroy removes them
        // again.
        handler.removeCallbacks(progressUpdater)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressUpdater)
        // onDestroy can come before preparation, so each release is guarded.
        if (::equalizer.isInitialized) equalizer.release()
        if (::bassBoost.isInitialized) bassBoost.release()
        if (::virtualizer.isInitialized) virtualizer.release()
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
    }
}
