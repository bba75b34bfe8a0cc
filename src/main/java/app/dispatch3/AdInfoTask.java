/*
 * Wraps a deferred call on an i1_2 target with an AdMetaInfo as a Runnable; the fixed kind passed
 * at construction decides which of two static methods receives them.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i1_2;

public final class AdInfoTask implements Runnable {
    public final int kind;
    public final i1_2 target;
    public final AdMetaInfo info;

    public AdInfoTask(i1_2 target, AdMetaInfo adMetaInfo, int i) {
        this.kind = i;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AdMetaInfo adMetaInfo = this.info;
        i1_2 target = this.target;
        // kind 0 calls i1_2.a. Every other value, negatives included, falls to i1_2.b, so this
        // switch never throws for an unexpected kind.
        switch (i) {
            case 0:
                i1_2.a(target, adMetaInfo);
                return;
            default:
                i1_2.b(target, adMetaInfo);
                return;
        }
    }
}
