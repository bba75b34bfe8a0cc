/*
 * Call start once per take, then pause and resume as often as needed, and end with stop to keep
 * the take or reset to discard it. The caller's thread and the "AudioRecorder" thread share
 * running, isPaused and dataBytes, which is why those fields are volatile. The WAV header is only
 * known at the end, so the file begins with a 44-byte placeholder that the write loop overwrites
 * after running drops. stop joins that thread before FFmpeg reads the WAV, so the encoder always
 * sees a complete header.
 */
package com.example.audioeditor.ui.fragments.home.recorder.recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.abs

/**
 * The recorder's engine (RecorderFragment.recorder): reads the microphone through AudioRecord
 * (44.1 kHz, mono, 16-bit PCM) on its own thread into a WAV file next to the output, passing each
 * buffer's peak amplitude to [onAmplitude]. While paused the microphone is read but nothing is
 * written. [stop] ends the thread and encodes the WAV to the output file's format with FFmpeg
 * (a .wav output is kept as written).
 */
class AudioRecorder(private val onAmplitude: (Int) -> Unit) {
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null
    private var wavFile: File? = null
    private var outputFile: File? = null
    private var bitrate: String = "128k"

    @Volatile
    private var running = false

    @Volatile
    var isPaused = false
        private set

    /** Bytes of PCM written so far. */
    @Volatile
    var dataBytes = 0L
        private set

    /**
     * 16-bit mono is 2 bytes per sample, so 88200 bytes per second: 88200 bytes → 1000 ms.
     */
    val durationMillis: Long get() = dataBytes * 1000 / (SAMPLE_RATE * 2)

    @SuppressLint("MissingPermission")
    fun start(output: File, bitrate: String = "128k") {
        outputFile = output
        this.bitrate = bitrate
        // A non-WAV output such as song.mp3 is recorded first to song.rec.wav in the same folder.
        val wav = if (output.extension.equals("wav", true)) output
        else File(output.parentFile, output.nameWithoutExtension + ".rec.wav")
        wavFile = wav
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        // SAMPLE_RATE / 10 * 2 is 8820 bytes, which is 100 ms of audio. The larger of that and the
        // device minimum is used, and the 100 ms size is the fallback when getMinBufferSize
        // returns an error.
        val bufferSize = if (minBuffer > 0) maxOf(minBuffer, SAMPLE_RATE / 10 * 2) else SAMPLE_RATE / 10 * 2
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        audioRecord = record
        dataBytes = 0
        isPaused = false
        running = true
        record.startRecording()
        thread = Thread({ writeLoop(record, wav, bufferSize) }, "AudioRecorder").also { it.start() }
    }

    /**
     * Runs on the recorder thread, so onAmplitude is also called there. A callback that touches
     * views must post to the main thread itself.
     */
    private fun writeLoop(record: AudioRecord, wav: File, bufferSize: Int) {
        // The sample buffer holds half the byte count, for example 8820 bytes → 4410 shorts.
        val buffer = ShortArray(bufferSize / 2)
        val bytes = ByteArray(buffer.size * 2)
        RandomAccessFile(wav, "rw").use { out ->
            out.setLength(0)
            out.write(ByteArray(44))
            while (running) {
                val read = record.read(buffer, 0, buffer.size)
                // Error codes and empty reads are negative or zero and are skipped rather than
                // written.
                if (read <= 0) continue
                // The buffer is still drained while paused, but nothing is written and no
                // amplitude is reported.
                if (isPaused) continue
                var peak = 0
                for (i in 0 until read) {
                    val s = buffer[i].toInt()
                    peak = maxOf(peak, abs(s))
                    // Each sample is stored little-endian, low byte first, as WAV requires.
                    bytes[2 * i] = (s and 0xff).toByte()
                    bytes[2 * i + 1] = (s shr 8 and 0xff).toByte()
                }
                out.write(bytes, 0, read * 2)
                dataBytes += read * 2
                onAmplitude(peak)
            }
            // The header goes in only after the loop, once dataBytes holds the final length.
            out.seek(0)
            out.write(wavHeader(dataBytes))
        }
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    /**
     * Stops reading, finishes the WAV file and encodes it to the output file. Returns false when
     * nothing was recorded or the encoding failed. Runs FFmpeg, so call it off the main thread.
     */
    fun stop(): Boolean {
        // A second stop, or a stop without start, returns false and does nothing.
        if (!running) return false
        running = false
        // join waits until the header has been written before the file is encoded or deleted.
        thread?.join()
        thread = null
        audioRecord?.run {
            stop()
            release()
        }
        audioRecord = null
        val wav = wavFile ?: return false
        val output = outputFile ?: return false
        // An empty take leaves nothing behind: its WAV is deleted.
        if (dataBytes == 0L) {
            wav.delete()
            return false
        }
        // A .wav output was recorded in place and needs no encoding.
        if (wav == output) return true
        val session = FFmpegKit.executeWithArguments(
            arrayOf("-y", "-i", wav.path, "-b:a", bitrate, output.path)
        )
        val ok = ReturnCode.isSuccess(session.returnCode)
        // On failure the WAV is kept and the output may be missing.
        if (ok) wav.delete()
        return ok
    }

    /** Stops without keeping anything: the partial files are deleted. */
    fun reset() {
        // Also works when nothing is running, because the thread and record are null then. A .wav
        // output is deleted too, since it is the recording file.
        running = false
        thread?.join()
        thread = null
        audioRecord?.run {
            stop()
            release()
        }
        audioRecord = null
        wavFile?.delete()
        dataBytes = 0
        isPaused = false
    }

    private fun wavHeader(dataLength: Long): ByteArray {
        val byteRate = SAMPLE_RATE * 2
        val h = ByteArray(44)
        fun int(at: Int, v: Long) { for (i in 0..3) h[at + i] = (v shr (8 * i) and 0xff).toByte() }
        fun short(at: Int, v: Int) { h[at] = (v and 0xff).toByte(); h[at + 1] = (v shr 8 and 0xff).toByte() }
        "RIFF".toByteArray().copyInto(h, 0)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        // For example, 88200 bytes of data → 88236.
        int(4, 36 + dataLength)
        "WAVEfmt ".toByteArray().copyInto(h, 8)
        // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, the sample rate, 88200 bytes per
        // second, 2-byte frames and 16 bits per sample.
        int(16, 16)
        short(20, 1)
        short(22, 1)
        int(24, SAMPLE_RATE.toLong())
        int(28, byteRate.toLong())
        short(32, 2)
        short(34, 16)
        "data".toByteArray().copyInto(h, 36)
        int(40, dataLength)
        return h
    }

    companion object {
        const val SAMPLE_RATE = 44100
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
