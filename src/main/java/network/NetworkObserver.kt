package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.audio2.AppUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device is online: the state now (AppUtils.isNetworkAvailable), then each change the
 * callbacks for networks with internet capability report, until the collector stops.
 */
fun observeNetworkState(context: Context): Flow<Boolean> = callbackFlow {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // trySend does not suspend inside the callback; a value the channel refuses because it
            // is full or closed is dropped.
            trySend(true)
        }

        override fun onLost(network: Network) {
            trySend(false)
        }
    }
    val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    // The callback is registered before the current state is sent, so a change between the two is
    // not missed; distinctUntilChanged drops repeats.
    manager.registerNetworkCallback(request, callback)
    trySend(AppUtils.isNetworkAvailable(context))
    // Unregistering when the collector stops releases the callback from the manager.
    awaitClose { manager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
