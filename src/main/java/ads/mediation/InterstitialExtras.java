/*
 * Holds at most one ad content, so size is 1 when content is set and 0 otherwise.
 */
package ads.mediation;

public final class InterstitialExtras extends AdExtras {
    public AdContent content;

    @Override
    public final int size() {
        return this.content == null ? 0 : 1;
    }
}
