// Stand-in for a class of the IronSource LevelPlay SDK (com.ironsource.sdk:mediationsdk is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.ironsource.environment.thread;

public class IronSourceThreadManager {

    /** An SDK callback with nothing to do here. */
    public static void b(java.lang.Runnable p0, java.util.concurrent.CountDownLatch p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void c(java.util.concurrent.CountDownLatch p0) {
    }
}
