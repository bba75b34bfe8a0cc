/*
 * Holds a Q7 target with an AdMetaInfo so that one of two static Q7 methods can later receive
 * both, chosen by the constructor's kind.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Q7;

public final class QInfoTask implements Runnable {
    public final int kind;
    public final Q7 target;
    public final AdMetaInfo info;

    public QInfoTask(Q7 target, AdMetaInfo adMetaInfo, int i) {
        this.kind = i;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AdMetaInfo adMetaInfo = this.info;
        Q7 target = this.target;
        // kind 0 calls B. Every other value calls z, so no kind is rejected.
        switch (i) {
            case 0:
                Q7.B(target, adMetaInfo);
                return;
            default:
                Q7.z(target, adMetaInfo);
                return;
        }
    }
}
