package com.example.audioeditor.lib.waveform

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.audio2.AppUtils
import app.waveform.WaveformSeekListener
import linc.com.amplituda.Amplituda
import java.util.concurrent.Executors

/**
 * A seek bar drawn as the audio's amplitude bars. progress runs from 0 to maxProgress (100: a
 * percentage of the track); the bars left of it are drawn in waveProgressColor, the rest in
 * waveBackgroundColor. marker maps progress positions to labels, drawn as lines in markerColor.
 * A drag reports through onProgressChanged with fromUser = true; setting progress in code reports
 * with fromUser = false. Samples come from setSample, or are read from a file with Amplituda.
 */
class WaveformSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var sample: IntArray? = null
        private set

    var maxProgress: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, maxProgress)
            invalidate()
            onProgressChanged?.onProgressChanged(this, field, false)
        }

    var waveWidth: Float = AppUtils.dpToPx(3).toFloat()
        set(value) {
            field = value
            invalidate()
        }

    var waveGap: Float = AppUtils.dpToPx(2).toFloat()

    var waveProgressColor: Int = Color.parseColor("#E5642D")

    var waveBackgroundColor: Int = Color.LTGRAY

    var marker: Map<Float, String>? = null
        set(value) {
            field = value
            invalidate()
        }

    var markerColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    @set:JvmName("assignOnProgressChanged")
    var onProgressChanged: WaveformSeekListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()

    fun setOnProgressChanged(listener: WaveformSeekListener?) {
        onProgressChanged = listener
    }

    fun setSample(samples: IntArray) {
        sample = samples
        invalidate()
    }

    /** Reads the file's amplitudes in the background, then shows them and runs onLoaded. */
    fun setSampleFromPath(path: String, onLoaded: () -> Unit) {
        LOADER.execute {
            val amplitudes = Amplituda(context).processAudio(path).get { AppUtils.log("waveform: $it") }
            val samples = amplitudes?.amplitudesAsList()?.toIntArray() ?: IntArray(0)
            Handler(Looper.getMainLooper()).post {
                setSample(samples)
                onLoaded()
            }
        }
    }

    /** As setSampleFromPath (LoadWaveformJob's name for it). */
    fun loadSamples(path: String, onLoaded: () -> Unit) = setSampleFromPath(path, onLoaded)

    /** As setSampleFromPath, for a file or content uri (its file path is looked up). */
    fun setSampleFromUri(uri: Uri, onLoaded: () -> Unit) =
        setSampleFromPath(AppUtils.getPathFromUri(context, uri), onLoaded)

    /** As setSampleFromPath and setSampleFromUri (the split screen's names for them). */
    fun loadFromPath(path: String, onLoaded: () -> Any?) = setSampleFromPath(path) { onLoaded() }

    fun loadFromUri(uri: Uri, onLoaded: () -> Any?) = setSampleFromUri(uri) { onLoaded() }

    /** The reverse screen's names for setSampleFromPath and setSampleFromUri; a null uri loads nothing. */
    fun loadSamples(uri: Uri?) { if (uri != null) setSampleFromUri(uri) {} }

    fun loadSamplesFromPath(path: String, onLoaded: () -> Unit) = setSampleFromPath(path, onLoaded)

    fun loadSamplesFromUri(uri: Uri, onLoaded: () -> Unit) = setSampleFromUri(uri, onLoaded)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val samples = sample ?: return
        if (samples.isEmpty() || width == 0) return
        val step = waveWidth + waveGap
        val bars = maxOf(1, ((width - paddingLeft - paddingRight) / step).toInt())
        val max = maxOf(1, samples.maxOrNull() ?: 1)
        val height = (this.height - paddingTop - paddingBottom).toFloat()
        val centre = paddingTop + height / 2
        val playedX = paddingLeft + (width - paddingLeft - paddingRight) * progress / maxProgress
        for (i in 0 until bars) {
            // Each bar shows the loudest sample of its share of the track.
            val from = i * samples.size / bars
            val to = maxOf(from + 1, (i + 1) * samples.size / bars)
            var peak = 0
            for (j in from until minOf(to, samples.size)) peak = maxOf(peak, samples[j])
            val h = maxOf(waveWidth, height * peak / max)
            val left = paddingLeft + i * step
            bar.set(left, centre - h / 2, left + waveWidth, centre + h / 2)
            paint.color = if (left < playedX) waveProgressColor else waveBackgroundColor
            canvas.drawRoundRect(bar, waveWidth / 2, waveWidth / 2, paint)
        }
        marker?.keys?.forEach { at ->
            val x = paddingLeft + (width - paddingLeft - paddingRight) * at / maxProgress
            paint.color = markerColor
            canvas.drawRect(x - 1, paddingTop.toFloat(), x + 1, paddingTop + height, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val span = (width - paddingLeft - paddingRight).coerceAtLeast(1)
                val value = ((event.x - paddingLeft) / span * maxProgress).coerceIn(0f, maxProgress)
                if (value != progress) {
                    // Set without the code's report, then reported once as the user's change.
                    val listener = onProgressChanged
                    onProgressChanged = null
                    progress = value
                    onProgressChanged = listener
                    listener?.onProgressChanged(this, value, true)
                }
                if (event.action == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private val LOADER = Executors.newSingleThreadExecutor { r ->
            Thread(r, "waveform-loader").apply { isDaemon = true }
        }
    }
}
