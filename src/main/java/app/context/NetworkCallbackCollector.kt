/*
 * Registers a network callback with ConnectivityManager for networks that have the internet
 * capability. The callback is built with this ConnectivityScope. It then passes a DispatchLambda
 * holding the manager and the callback to ChangeMode.
 */
package app.context

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.dispatch.DispatchLambda
import channels.ConnectivityScope
import flows.ChangeMode
import network.NetworkCallbackImpl

suspend fun ConnectivityScope.collectNetworkCallbacks(context: Context) {
    val callback = NetworkCallbackImpl(this, 2)

    val systemService: Any? = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    // The cast throws if no connectivity service is returned.
    val connectivityManager = systemService as ConnectivityManager

    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    connectivityManager.registerNetworkCallback(networkRequest, callback)

    val unregisterAction = DispatchLambda(10, connectivityManager, callback)
    ChangeMode(unregisterAction)
}
