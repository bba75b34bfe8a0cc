// Stand-in for OkHttpClient as the minified HttpClientBuilder copy (OkHttpClient.Builder) reads it: the settings it
// copies, under the copy's names, and the default specs and protocols (internal in OkHttp), as OkHttp sets them.
package app.net.http;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.tls.CertificateChainCleaner;

public interface ClientSettings {
    List<Protocol> DEFAULT_PROTOCOLS = Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
    List<ConnectionSpec> DEFAULT_CONNECTION_SPECS =
            Collections.unmodifiableList(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));

    Dispatcher getDispatcher();
    ConnectionPool getConnectionPool();
    List<Interceptor> getInterceptors();
    List<Interceptor> getNetworkInterceptors();
    EventListener.Factory getCallFactory();
    boolean getRetryOnConnectionFailure();
    Authenticator getAuthenticator();
    boolean getFollowRedirects();
    boolean getFollowSslRedirects();
    CookieJar getCookieJar();
    Cache getCache();
    Dns getDns();
    Proxy getProxy();
    ProxySelector getProxySelector();
    Authenticator getProxyAuthenticator();
    SocketFactory getSocketFactory();
    SSLSocketFactory getSslSocketFactory();
    X509TrustManager getTrustManager();
    List<ConnectionSpec> getConnectionSpecs();
    List<Protocol> getProtocols();
    HostnameVerifier getHostnameVerifier();
    CertificatePinner getCertificatePinner();
    CertificateChainCleaner getCertificateChainCleaner();
    int getCallTimeout();
    int getConnectTimeout();
    int getReadTimeout();
    int getWriteTimeout();
    int getPingInterval();
    long getMinWebSocketMessageToCompress();
    RouteDatabase getRouteDatabase();
}
