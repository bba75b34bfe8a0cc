/*
 * Forwards proxy selection and connection-failure reports to the system default ProxySelector, so
 * any exception it throws is contained here.
 */
package com.vungle.ads.internal.network

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class VungleProxySelector : ProxySelector() {
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        try {
            val defaultProxySelector = getDefault()
            defaultProxySelector.connectFailed(uri, sa, ioe)
        } catch (e: Exception) {
            // No-op
        }
    }

    override fun select(uri: URI?): MutableList<Proxy> {
        return try {
            val defaultProxySelector = getDefault()
            defaultProxySelector.select(uri)
        } catch (e: Exception) {
            // A null or throwing default selector falls back to a direct connection.
            mutableListOf(Proxy.NO_PROXY)
        }
    }
}
