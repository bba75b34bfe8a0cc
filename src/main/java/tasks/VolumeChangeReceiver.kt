package tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Runs onVolumeChanged for each "android.media.VOLUME_CHANGED_ACTION" broadcast it is registered for. */
class VolumeChangeReceiver(private val onVolumeChanged: () -> Unit) : BroadcastReceiver() {
    /**
     * context and intent are ignored, so every broadcast delivered here runs the callback.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        onVolumeChanged()
    }
}
