/*
 * Bundles the inputs for one ad load: an OmSessionHost source, a Context and an integer type. It
 * also carries a mutable enabled flag, which the constructor sets to true.
 */
package ads.mediation;

import android.content.Context;

public final class AdLoadConfig {
    public final int type;
    public boolean enabled;
    public final OmSessionHost source;
    public final Context context;

    public AdLoadConfig(OmSessionHost source, Context context, int i) {
        this.type = i;
        this.enabled = true;
        this.source = source;
        this.context = context;
    }

}
