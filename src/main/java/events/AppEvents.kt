package events

import androidx.lifecycle.MutableLiveData
import network.NetworkState

/** App-wide event sources. */
object AppEvents {
    /** Screen events; the saved screen observes it for its lifetime. */
    @JvmField
    val screenEvent = androidx.lifecycle.MutableLiveData<String>()

    @JvmField
    val logger = NetworkLogger()

    /** App-wide events that screens observe while they are shown. */
    @JvmField
    val liveEvent = MutableLiveData<String>()

    /**
     * The same object as liveEvent, not a copy.
     */
    val event get() = liveEvent

    /** A request to start speech recognition on the audio to text screen (true starts it). */
    @JvmField
    val recordEvent = MutableLiveData<Boolean>()

    /** Ad requests that a tool screen observes while it is shown. */
    @JvmField
    val showAdEvent = MutableLiveData<Boolean>()

    /** Progress of the mix screen's per-track volume change: a message, or "success" when done. */
    val waitingForMixingStatus = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)

    /** Registers the listener for the default network and publishes the current state at once. */
    @JvmStatic
    fun setListener(listener: NetworkStateListener) {
        val manager = listener.connectivityManager
        // Posted before registering so observers have a value even if no callback comes; null
        // activeNetworkInfo counts as disconnected.
        NetworkState.isConnected.postValue(manager.activeNetworkInfo?.isConnected == true)
        manager.registerDefaultNetworkCallback(listener)
    }
}
