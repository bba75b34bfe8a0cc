/*
 * Declares an empty marker type with no methods of its own.
 */
package ads.mediation;

public interface EventSink {
}
