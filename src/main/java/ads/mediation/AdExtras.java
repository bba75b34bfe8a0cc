package ads.mediation;

import tasks.runner.MediationData;

/**
 * What an ad response brought for one slot; size() counts its ads. A slot answered by mediation
 * holds the networks to try in mediation instead.
 */
public abstract class AdExtras {
    /**
     * Public, with no initial value, so it stays null until assigned.
     */
    public MediationData mediation;

    public abstract int size();
}
