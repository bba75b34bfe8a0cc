// Stand-in for the Vungle SDK's SignalManager (Vungle Ads is not served): holds no signals.
package com.vungle.ads.internal.signals;

public class SignalManager {
    public SignalManager() {}
}
