package events

import android.util.Log

/** Logs the connectivity changes that NetworkStateListener sees. */
class NetworkLogger {
    fun log(connected: Boolean) {
        // Debug level, under the tag "network"; only the new state is logged.
        Log.d("network", "connected: $connected")
    }
}
