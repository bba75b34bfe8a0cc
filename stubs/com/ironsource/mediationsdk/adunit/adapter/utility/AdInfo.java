// Stand-in for a class of the IronSource LevelPlay SDK (com.ironsource.sdk:mediationsdk is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
