// Stand-in for the Open Measurement SDK as bundled in myTarget (com.iab.omid.library.corpmailru, not
// served here): a partner's name and version; no measurement is done.
package com.iab.omid.library.corpmailru.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
