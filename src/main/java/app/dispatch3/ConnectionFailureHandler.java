/*
 * Forwards each connection failure reported by the Google Play services client straight to P5.a,
 * passing the result unchanged.
 */
package app.dispatch3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.P5;

public final class ConnectionFailureHandler implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        P5.a(result);
    }
}
