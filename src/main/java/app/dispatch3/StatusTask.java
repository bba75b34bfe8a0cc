/*
 * Defers delivery of an InMobiAdRequestStatus to a Kb instance as a Runnable; the kind fixed at
 * construction picks which of two static Kb methods receives the pair.
 */
package app.dispatch3;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb;

public final class StatusTask implements Runnable {
    public final int kind;
    public final Kb target;
    public final InMobiAdRequestStatus status;

    public StatusTask(Kb kb, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.kind = i;
        this.target = kb;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        int i = this.kind;
        InMobiAdRequestStatus inMobiAdRequestStatus = this.status;
        Kb kb = this.target;
        // kind 0 passes the status to Kb.b. Any other value passes it to Kb.a.
        switch (i) {
            case 0:
                Kb.b(kb, inMobiAdRequestStatus);
                return;
            default:
                Kb.a(kb, inMobiAdRequestStatus);
                return;
        }
    }
}
