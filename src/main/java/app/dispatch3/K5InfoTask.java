/*
 * Packages a k5_2 target and an AdMetaInfo into a Runnable so one of two static calls on k5_2 can
 * run later, selected by the fixed kind.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.k5_2;

public final class K5InfoTask implements Runnable {
    public final int kind;
    public final k5_2 target;
    public final AdMetaInfo info;

    public K5InfoTask(k5_2 target, AdMetaInfo adMetaInfo, int i) {
        this.kind = i;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AdMetaInfo adMetaInfo = this.info;
        k5_2 target = this.target;
        // kind 0 runs A. Every other value runs B, so no kind is rejected.
        switch (i) {
            case 0:
                k5_2.A(target, adMetaInfo);
                return;
            default:
                k5_2.B(target, adMetaInfo);
                return;
        }
    }
}
