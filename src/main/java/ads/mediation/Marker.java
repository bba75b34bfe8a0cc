/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package ads.mediation;

public interface Marker {
}
