package network

import androidx.lifecycle.MutableLiveData

/** Whether the device is online, as events.NetworkStateListener last saw it. */
object NetworkState {
    /**
     * Holds no value until the first post, so observers are not called before then.
     */
    @JvmField
    val isConnected = MutableLiveData<Boolean>()
}
