// Stand-in for the Vungle SDK's VungleApiClient (Vungle Ads is not served): keeps only the user agent the
// code sets; it talks to no ad server.
package com.vungle.ads.internal.network;

public class VungleApiClient {
    private String uaString = System.getProperty("http.agent", "");

    public String getUaString() {
        return uaString;
    }

    public void setUaString(String uaString) {
        this.uaString = uaString;
    }
}
