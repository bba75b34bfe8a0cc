/*
 * Collects every setting an HTTP client needs, each field starting at a default, so callers can
 * change only what they need. Settings are copied into the builder in one of two ways. The
 * no-argument constructor keeps the defaults. The internal constructor takes an existing
 * ClientSettings and overwrites every field with its value, so a new client can start from an old
 * one's setup. Object-valued settings such as the dispatcher, connection pool and cache are copied
 * by reference and stay shared with the source. The two interceptor lists are the exception: the
 * builder owns them.
 */
package app.net.http

import okhttp3.Dispatcher
import okhttp3.internal.tls.CertificateChainCleaner as LoadingDialogHolder
import okhttp3.ConnectionPool
import okhttp3.internal.connection.RouteDatabase
import okhttp3.EventListener as DefaultListener
import okhttp3.internal.tls.OkHostnameVerifier as DefaultHostnameVerifier
import okhttp3.EventListener.Factory as CallFactory
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.internal.asFactory
import java.net.Proxy
import java.net.ProxySelector
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class HttpClientBuilder() {
    /**
     * Assigned by reference in the copy constructor, so a builder made from existing settings
     * shares this dispatcher and connection pool with its source.
     */
    internal var dispatcher: Dispatcher = Dispatcher()
    internal var connectionPool: ConnectionPool = ConnectionPool()
    /**
     * Both interceptor lists are vals that start empty. The copy constructor appends the source's
     * entries with +=, so later edits here never reach the source's lists.
     */
    internal val interceptors: MutableList<Interceptor> = mutableListOf()
    internal val networkInterceptors: MutableList<Interceptor> = mutableListOf()
    /**
     * The default wraps the NONE listener with asFactory, so every call gets that same listener.
     */
    internal var callFactory: CallFactory = DefaultListener.NONE.asFactory()
    internal var retryOnConnectionFailure: Boolean = true
    internal var authenticator: Authenticator = Authenticator.NONE
    internal var followRedirects: Boolean = true
    internal var followSslRedirects: Boolean = true
    internal var cookieJar: CookieJar = CookieJar.NO_COOKIES
    internal var cache: Cache? = null
    internal var dns: Dns = Dns.SYSTEM
    internal var proxy: Proxy? = null
    internal var proxySelector: ProxySelector? = null
    internal var proxyAuthenticator: Authenticator = Authenticator.NONE
    internal var socketFactory: SocketFactory = SocketFactory.getDefault()
    /**
     * Both start null and the copy constructor takes them from the same source, so a copied
     * builder carries the pair exactly as the source held it.
     */
    internal var sslSocketFactory: SSLSocketFactory? = null
    internal var trustManager: X509TrustManager? = null
    /**
     * The defaults come from constants on ClientSettings, so a fresh builder and unchanged
     * settings agree.
     */
    internal var connectionSpecs: List<ConnectionSpec> = ClientSettings.DEFAULT_CONNECTION_SPECS
    internal var protocols: List<Protocol> = ClientSettings.DEFAULT_PROTOCOLS
    internal var hostnameVerifier: HostnameVerifier = DefaultHostnameVerifier
    internal var certificatePinner: CertificatePinner = CertificatePinner.DEFAULT
    internal var certificateChainCleaner: LoadingDialogHolder? = null
    /**
     * callTimeout and pingInterval default to 0; the connect, read and write timeouts default to
     * 10_000.
     */
    internal var callTimeout: Int = 0
    internal var connectTimeout: Int = 10_000
    internal var readTimeout: Int = 10_000
    internal var writeTimeout: Int = 10_000
    internal var pingInterval: Int = 0
    internal var minWebSocketMessageToCompress: Long = 1024L
    internal var routeDatabase: RouteDatabase? = null

    /**
     * this() runs first and fills every default. The body then overwrites all 30 fields. Because
     * the interceptor lists start empty, appending to them adds no duplicates.
     */
    internal constructor(okHttpClient: ClientSettings) : this() {
        this.dispatcher = okHttpClient.dispatcher
        this.connectionPool = okHttpClient.connectionPool
        this.interceptors += okHttpClient.interceptors
        this.networkInterceptors += okHttpClient.networkInterceptors
        this.callFactory = okHttpClient.callFactory
        this.retryOnConnectionFailure = okHttpClient.retryOnConnectionFailure
        this.authenticator = okHttpClient.authenticator
        this.followRedirects = okHttpClient.followRedirects
        this.followSslRedirects = okHttpClient.followSslRedirects
        this.cookieJar = okHttpClient.cookieJar
        this.cache = okHttpClient.cache
        this.dns = okHttpClient.dns
        this.proxy = okHttpClient.proxy
        this.proxySelector = okHttpClient.proxySelector
        this.proxyAuthenticator = okHttpClient.proxyAuthenticator
        this.socketFactory = okHttpClient.socketFactory

        // Copied as they are, null included, so a source with no custom TLS setup gives a builder
        // with none either.
        this.sslSocketFactory = okHttpClient.sslSocketFactory
        this.trustManager = okHttpClient.trustManager

        this.connectionSpecs = okHttpClient.connectionSpecs
        this.protocols = okHttpClient.protocols

        this.hostnameVerifier = okHttpClient.hostnameVerifier

        this.certificatePinner = okHttpClient.certificatePinner
        this.certificateChainCleaner = okHttpClient.certificateChainCleaner

        this.callTimeout = okHttpClient.callTimeout
        this.connectTimeout = okHttpClient.connectTimeout
        this.readTimeout = okHttpClient.readTimeout
        this.writeTimeout = okHttpClient.writeTimeout
        this.pingInterval = okHttpClient.pingInterval

        this.minWebSocketMessageToCompress = okHttpClient.minWebSocketMessageToCompress
        // May be null; it is passed on unchanged like the other nullable fields.
        this.routeDatabase = okHttpClient.routeDatabase
    }
}
