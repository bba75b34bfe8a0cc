// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

/** The SDK's web-view load request, handed to S1 with the view it loads into. */
public class T1 {
}
