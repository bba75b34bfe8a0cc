/*
 * Declares one no-argument dismiss operation for implementations.
 */
package ads.mediation;

public interface Dismissible {
    void dismiss();
}
