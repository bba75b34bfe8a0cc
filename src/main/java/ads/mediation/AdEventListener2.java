/*
 * Marker interface with no methods, so implementing it adds only the type.
 */
package ads.mediation;

public interface AdEventListener2 {};
