/*
 * Declares an empty interface with no methods, used purely as a type marker.
 */
package ads.mediation;

public interface MediationMarker {
}
