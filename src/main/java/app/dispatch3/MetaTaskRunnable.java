/*
 * Defers delivery of ad metadata to a v1_2 instance through one of two static methods. Kind 0
 * calls v1_2.z and any other kind calls v1_2.y, each with the target first and the metadata
 * second.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v1_2;

public final class MetaTaskRunnable implements Runnable {
    public final AdMetaInfo info;
    public final v1_2 target;

    public final int kind;

    public MetaTaskRunnable(v1_2 target, AdMetaInfo info, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {

        AdMetaInfo info = this.info;
        v1_2 target = this.target;

        switch (kind) {
            case 0: {

                v1_2.z(target, info);
                break;
            }

            default: {

                v1_2.y(target, info);
            }
        }
    }
}
