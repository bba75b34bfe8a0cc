/*
 * Turns default-network callbacks into NetworkState.isConnected updates. AppEvents.setListener
 * posts the current state and registers the listener; after that, onAvailable posts true and
 * onLost posts false, and each is logged first.
 */
package events

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import network.NetworkState

/** Follows the default network and publishes its state to NetworkState.isConnected. */
class NetworkStateListener(context: Context) : ConnectivityManager.NetworkCallback() {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onAvailable(network: Network) {
        AppEvents.logger.log(true)
        // postValue, rather than setValue, lets this callback run on any thread.
        NetworkState.isConnected.postValue(true)
    }

    override fun onLost(network: Network) {
        AppEvents.logger.log(false)
        NetworkState.isConnected.postValue(false)
    }
}
