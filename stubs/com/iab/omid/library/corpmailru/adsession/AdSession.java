// Stand-in for the Open Measurement SDK as bundled in myTarget (com.iab.omid.library.corpmailru, not
// served here): a measurement session that measures nothing; finish() ends it.
package com.iab.omid.library.corpmailru.adsession;

public class AdSession {
    private boolean finished;

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
