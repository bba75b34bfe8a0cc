/*
 * Receives progress changes from a WaveformSeekBar, flagged by whether the user made them.
 */
package app.waveform;

import com.example.audioeditor.lib.waveform.WaveformSeekBar;

public interface WaveformSeekListener {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float v, boolean fromUser);
}
